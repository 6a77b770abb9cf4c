/*
 * Builds a centred prompt dialog from the pop_baile_message layout, with a title, content text,
 * and cancel and confirm buttons. Cancel dismisses the dialog, while confirm runs whatever
 * listener the caller passes to setOnClickListener.
 */
package com.calrivia.blgapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrivia.blgapp.R;

public class BlgPopWindow extends Dialog {
    private View layout_view;

    private TextView bl_show_txt_title;
    private TextView bl_show_txt_content;

    public Button bl_show_btn_cancel;
    public Button bl_show_btn_confirm;

    public BlgPopWindow(Context context) {
        super(context, R.style.CustomProgressDialog);

        layout_view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_baile_message, null);
        setContentView(layout_view);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Touches outside the window do not close it, leaving the buttons or the back key as the
        // way out.
        setCanceledOnTouchOutside(false);

        bl_show_txt_title = (TextView)layout_view.findViewById(R.id.bl_show_txt_title);
        bl_show_txt_title.setText("优购提示");
        bl_show_txt_content = (TextView)layout_view.findViewById(R.id.bl_show_txt_content);
        bl_show_btn_cancel = (Button)layout_view.findViewById(R.id.bl_show_btn_cancel);
        bl_show_btn_confirm = (Button)layout_view.findViewById(R.id.bl_show_btn_confirm);

        bl_show_btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Takes a String, so it overloads Dialog.setTitle rather than overriding it; a String argument
     * lands here and sets the layout's title view, not the window title.
     */
    public void setTitle(String title){
        bl_show_txt_title.setText(title);
    }

    public void setContetn(String content){
        bl_show_txt_content.setText(content);
    }

    public void setOnClickListener(View.OnClickListener listener){
        // Dismisses first, so calling this while the dialog is showing closes it; the confirm
        // listener is not made to dismiss the dialog.
        dismiss();
        bl_show_btn_confirm.setOnClickListener(listener);
    }

}
