/*
 * Builds a custom alert dialog in builder style and shows it for a set time. The constructor makes
 * the Dialog. createAlert loads diag_cdiag and sizes the window, then sets the text, a rotating
 * icon and tap-to-dismiss. setTextSize, setAnimation and setDuration adjust that result, and each
 * returns this for chaining. show displays the dialog and starts a separate thread that sleeps for
 * duration milliseconds and then dismisses it. createAlert has to run before the other setters,
 * because it loads the layout they look up and sets the window animation that setAnimation
 * replaces.
 */
package com.garvivex.luxuryclock.Cdiag;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvivex.luxuryclock.R;

public class CDiag {


    Context context;
    Dialog dialog;
    /**
     * Width and height in pixels passed to setLayout. It changes only when createAlert receives
     * CdConst.LARGE.
     */
    int dialogSize = 0;
    RelativeLayout rootLayout;
    ImageView iconView;
    TextView messageView;
    /**
     * Display time in milliseconds, read by Thread.sleep in show. It is 0 until setDuration is
     * called.
     */
    int duration = 0;

    public CDiag(Context context) {

        //Constructor required context.
        this.context = context;

        dialog = new Dialog(context);

    }

    public CDiag createAlert(String msg, int alertValue, int givenDialogSize) {

        // set dialog background
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_back);

        // requestFeature must come before setContentView, which Android dialogs require.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.diag_cdiag);

        // Default enter and exit animation. setAnimation overwrites this field, so call it after
        // createAlert.
        dialog.getWindow().getAttributes().windowAnimations = R.style.slide_from_left_to_right;

        // Only CdConst.LARGE is handled. Any other value leaves dialogSize unchanged, which is 0
        // on a first call. The large_dialog integer is used for both width and height, so the
        // window is square.
        switch (givenDialogSize) {
            case CdConst.LARGE:
                dialogSize = context.getResources().getInteger(R.integer.large_dialog);
                break;
        }

        // Set dialog layout height and width
        dialog.getWindow().setLayout(dialogSize, dialogSize);

        /*Attaching respective id from diag_cdiag.xml to individual Objects*/

        messageView = dialog.findViewById(R.id.msg);
        // The font is read from assets again on every call.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/roboto.ttf");
        messageView.setTypeface(font);
        messageView.setText(msg);
        messageView.setTextColor(Color.WHITE);

        iconView = dialog.findViewById(R.id.icn);
        // The rotate animation attached to the icon runs once the view is drawn.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        iconView.setAnimation(anim);
        rootLayout = dialog.findViewById(R.id.rl);

        // A tap anywhere on the root layout closes the dialog before the timer does.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Only CdConst.SUCCESS sets an icon image. Other values keep whatever the layout defines.
        switch (alertValue) {

            case CdConst.SUCCESS:
                iconView.setImageResource(R.drawable.flip_con);
                break;


        }
        return this;
    }

    /**
     * For example, setDuration(2500) makes show dismiss the dialog about 2.5 seconds after it
     * appears.
     */
    public CDiag setDuration(int showFor) {
        this.duration = showFor;
        return this;
    }

    public CDiag setTextSize(int customTextSize) {

        // The view is fetched again from the dialog, so createAlert must already have set the
        // content view.
        messageView = dialog.findViewById(R.id.msg);

        // Only LARGE_TEXT_SIZE applies a size. The large_text integer is passed to
        // TextView.setTextSize, which treats it as sp.
        switch(customTextSize)
        {
            case CdConst.LARGE_TEXT_SIZE:
                messageView.setTextSize(context.getResources().getInteger(R.integer.large_text));
                break;
        }
        return this;
    }

    public CDiag setAnimation(int animationType) {

        // An unrecognized type keeps 0 here, which removes the animation style set in createAlert.
        int anime_type = 0;
        switch (animationType) {
            case CdConst.SCALE_FROM_BOTTOM_TO_TOP:
                anime_type = R.style.scale_from_bottom_to_top;
                break;
        }
        dialog.getWindow().getAttributes().windowAnimations = anime_type;
        return this;
    }

    public void show() {

        dialog.show();
        // Dismiss the dialog after the configured duration
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(duration);
                    dialog.dismiss();
                } catch (InterruptedException e) {

                    // When interrupted, the dialog is not dismissed by the timer and stays open
                    // until tapped. Adding "" lets a null message log as text.
                    Log.e("show intrupt", e.getMessage() + "");
                }
            }
        };

        new Thread(progressRunnable).start();
    }


}
