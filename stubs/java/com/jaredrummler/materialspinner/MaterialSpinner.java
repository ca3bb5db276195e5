// Stand-in for jaredrummler's MaterialSpinner: a TextView showing the selected item that opens a
// ListPopupWindow of the adapter's items when clicked and reports the user's pick.
package com.jaredrummler.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MaterialSpinner extends TextView {

    public interface OnItemSelectedListener {
        /**
         * The item is passed as an Object here, while the library's listener is generic in the
         * item type.
         */
        void onItemSelected(MaterialSpinner view, int position, long id, Object item);
    }

    public interface OnNothingSelectedListener {
        void onNothingSelected(MaterialSpinner spinner);
    }

    private final ListPopupWindow popup;
    private MaterialSpinnerAdapter adapter;
    private int selectedIndex;
    private boolean nothingSelected;
    private OnItemSelectedListener onItemSelectedListener;
    private OnNothingSelectedListener onNothingSelectedListener;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nothingSelected = false;
                // Because this popup lists every item, position indexes the full list; the
                // library's spinner hides the selected item and shifts later positions by one.
                selectedIndex = position;
                setText(adapter.getItem(position).toString());
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id, adapter.getItem(position));
                }
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (nothingSelected && onNothingSelectedListener != null) {
                    onNothingSelectedListener.onNothingSelected(MaterialSpinner.this);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getCount() > 0) {
                    nothingSelected = true;
                    popup.show();
                }
            }
        });
    }

    public void setAdapter(MaterialSpinnerAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        selectedIndex = 0;
        setText(adapter.getCount() > 0 ? adapter.getItem(0).toString() : "");
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnNothingSelectedListener(OnNothingSelectedListener listener) {
        onNothingSelectedListener = listener;
    }
}
