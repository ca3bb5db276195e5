/*
 * Holds one test entry's id, parent id, count and scores for display. Name, description, scale,
 * ratio and selected have no setters, so callers assign them through the public fields.
 */
package com.evtedor.college;

public class TestItem
{

    public String name;
    public String description;
    public int correct;
    public int total;
    public float scale;
    public float ratio;
    public boolean selected;
    public int id;
    public int parentId;
    public int count;
    public int backgroundColor;
    public TestItem(int id, int parentId, int count)
    {
        this.id = id;
        this.parentId = parentId;
        this.count = count;
        // The default is a color resource id, not a resolved color value. Anything that applies
        // getBackgroundColor must resolve it first.
        this.backgroundColor = R.color.black_transparent;
    }
    public String getName()
    {
        return this.name;
    }

    public void setCorrect(int correct)
    {
        this.correct = correct;
    }

    public int getId()
    {
        return this.id;
    }
    public void setTotal(int total)
    {
        this.total=total;
    }
    public String getDescription()
    {
        return this.description;
    }
    /**
     * Replaces the resource id set in the constructor. Callers should pass the same kind of value.
     */
    public void setBackgroundColor(int color)
    {
        this.backgroundColor=color;
    }
    public int getParentId()
    {
        return this.parentId;
    }
    public int getCorrect()
    {
        return this.correct;
    }
    public int getTotal()
    {
        return this.total;
    }
    public int getCount()
    {
        return this.count;
    }
    public int getBackgroundColor()
    {
        return this.backgroundColor;
    }
    public float getScale()
    {
        return this.scale;
    }
    public float getRatio()
    {
        return this.ratio;
    }
    public boolean isSelected()
    {
        return this.selected;
    }


}
