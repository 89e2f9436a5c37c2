/*
 * Replacement for the RateMe dialog library, which no registry serves: a framework DialogFragment
 * with a header (app icon, tinted close icon), the app name, a row of stars set to the default
 * count, and a rate button that opens the app's store page and closes the dialog.
 */
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RateMeDialog extends DialogFragment {

    private static final String PACKAGE_NAME = "packageName";
    private static final String APP_NAME = "appName";
    private static final String ICON = "icon";
    private static final String HEADER_BACKGROUND = "headerBackground";
    private static final String CLOSE_COLOR = "closeColor";
    private static final String BODY_BACKGROUND = "bodyBackground";
    private static final String BODY_TEXT = "bodyText";
    private static final String RATE_BACKGROUND = "rateBackground";
    private static final String RATE_PRESSED = "ratePressed";
    private static final String RATE_TEXT = "rateText";
    private static final String STARS = "stars";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        Context context = getActivity();

        LinearLayout header = new LinearLayout(context);
        header.setBackgroundColor(args.getInt(HEADER_BACKGROUND));
        ImageView icon = new ImageView(context);
        icon.setImageResource(args.getInt(ICON));
        header.addView(icon, new LinearLayout.LayoutParams(0, -2, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setColorFilter(args.getInt(CLOSE_COLOR));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(close);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setBackgroundColor(args.getInt(BODY_BACKGROUND));
        body.addView(header, new LinearLayout.LayoutParams(-1, -2));
        TextView name = new TextView(context);
        name.setText(args.getString(APP_NAME));
        name.setTextColor(args.getInt(BODY_TEXT));
        body.addView(name);
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(args.getInt(STARS));
        body.addView(stars, new LinearLayout.LayoutParams(-2, -2));

        Button rate = new Button(context);
        rate.setId(android.R.id.button1);
        rate.setText("Rate");
        rate.setTextColor(args.getInt(RATE_TEXT));
        StateListDrawable rateBackground = new StateListDrawable();
        rateBackground.addState(new int[] {android.R.attr.state_pressed},
                new ColorDrawable(args.getInt(RATE_PRESSED)));
        rateBackground.addState(new int[0], new ColorDrawable(args.getInt(RATE_BACKGROUND)));
        rate.setBackground(rateBackground);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + args.getString(PACKAGE_NAME))));
                } catch (ActivityNotFoundException ignored) {
                }
                dismiss();
            }
        });
        body.addView(rate, new LinearLayout.LayoutParams(-1, -2));

        return new AlertDialog.Builder(context).setView(body).create();
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(PACKAGE_NAME, packageName);
            args.putString(APP_NAME, appName);
        }

        public Builder showAppIcon(int icon) {
            args.putInt(ICON, icon);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(HEADER_BACKGROUND, color);
            return this;
        }

        public Builder setIconCloseColorFilter(int color) {
            args.putInt(CLOSE_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(BODY_BACKGROUND, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(BODY_TEXT, color);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt(RATE_BACKGROUND, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(RATE_PRESSED, color);
            return this;
        }

        public Builder setRateButtonTextColor(int color) {
            args.putInt(RATE_TEXT, color);
            return this;
        }

        public Builder setDefaultNumberOfStars(int stars) {
            args.putInt(STARS, stars);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
