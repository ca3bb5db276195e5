// Stand-in for MaterialTapTargetPrompt's CirclePromptFocal: a circle round
// the target that takes the taps meant for it.
package uk.co.samuelwall.materialtaptargetprompt.extras.focals;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CirclePromptFocal {

    private float centerX;
    private float centerY;
    private float radius;

    /** Places the circle round a target of the given bounds, with margin added to its radius. */
    public void place(float left, float top, float width, float height, float margin) {
        centerX = left + width / 2;
        centerY = top + height / 2;
        radius = Math.max(width, height) / 2 + margin;
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public boolean contains(float x, float y) {
        return Math.hypot(x - centerX, y - centerY) <= radius;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }
}
