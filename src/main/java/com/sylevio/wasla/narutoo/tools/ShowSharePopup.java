/*
 * Builds and shows a non-cancelable share dialog from the share_popup layout, displaying the given
 * text with Facebook, Twitter, Instagram, WhatsApp and close buttons. One click listener serves
 * all five buttons and first checks the network through Commons. Offline, it shows a network alert
 * and dismisses the dialog. Online, it resets the four share icons, passes the inflated popup view
 * to Commons.getScoreUri for an image URI, and hands that URI to ShareToSocial: the Facebook path,
 * or a package-targeted intent with a caption. Callers construct it with an Activity and a
 * Context, then call showPopup.
 */
package com.sylevio.wasla.narutoo.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;

public class ShowSharePopup {

    /**
     * The context is used for the dialog, inflation, assets, resources and the network check; the
     * activity is used for the Facebook share and the alert strings.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * These package names go to ShareToSocial.shareByIntent to pick the target app for each
     * button.
     */
    public static final String TWITTER_PKG = "com.twitter.android";
    public static final String INSTAGRAM_PKG = "com.instagram.android";
    public static final String WHATSAPP_PKG = "com.whatsapp";

    public static final String MIME_TYPE_IMAGE = "image/*";
    public static final String MIME_TYPE_TEXT = "text/plain";

    public ShowSharePopup(Activity activity, Context context) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * The lvl string is shown as-is in tv_earning; it is not otherwise used.
     */
    public void showPopup(String lvl) {

        final Dialog alertDialog = new Dialog(mContext, R.style.dialogStyle);
        alertDialog.getWindow().getDecorView()
                .setBackgroundColor(Color.TRANSPARENT);

        // With cancel disabled, the dialog closes only through a button press, either a share,
        // close, or the offline branch.
        alertDialog.setCancelable(false);

        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.share_popup, null);
        // The drawing cache is built on the same view that is later passed to Commons.getScoreUri.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        TextView tv_earning = view.findViewById(R.id.tv_earning);
        ImageView btnFB = view.findViewById(R.id.btnFB);
        ImageView btnTwitter = view.findViewById(R.id.btnTwitter);
        ImageView btnInsta = view.findViewById(R.id.btnInsta);
        ImageView btnWhatsapp = view.findViewById(R.id.btnWhatsapp);
        ImageView btnClose = view.findViewById(R.id.btnClose);
        TextView txt_title = view.findViewById(R.id.tv_title);
        TextView txt_msg1 = view.findViewById(R.id.textView_msg1);
        // The font is loaded from assets again on every showPopup call.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(),
                "font/DinArabicLight.otf");
        txt_title.setTypeface(tf);
        txt_msg1.setTypeface(tf);


        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                int id = v.getId();
                // Every button, close included, passes through this network check first.
                if (Commons.isNetworkAvailable(mContext)) {
                    ShareToSocial sharePhoto = new ShareToSocial(mContext);
                    // The caption is a fixed phrase followed by the app_name string.
                    String msg = "جمعت في " + mContext.getString(R.string.app_name);

                    // All four share icons are set to their _0 drawables before any branch runs,
                    // whichever button was pressed.
                    btnFB.setImageResource(R.drawable.facebook_icon_0);
                    btnTwitter.setImageResource(R.drawable.twitter_icon_0);
                    btnInsta.setImageResource(R.drawable.instagram_icon_0);
                    btnWhatsapp.setImageResource(R.drawable.whatsapp_icon_0);


                    // Get Image file uri
                    Uri mediaUri = Commons.getScoreUri(mContext, view);

                    // Each share case dismisses the dialog after starting its share; ids that
                    // match no button fall to default and leave the dialog open.
                    switch (id) {
                        case R.id.btnFB:
                            sharePhoto.shareOnFacebook(mActivity, mediaUri);
                            alertDialog.dismiss();
                            break;

                        case R.id.btnClose:
                            alertDialog.dismiss();
                            break;

                        case R.id.btnTwitter:
                            sharePhoto.shareByIntent(mediaUri, TWITTER_PKG, MIME_TYPE_IMAGE, msg, MIME_TYPE_TEXT);
                            alertDialog.dismiss();
                            break;
                        case R.id.btnInsta:
                            sharePhoto.shareByIntent(mediaUri, INSTAGRAM_PKG, MIME_TYPE_IMAGE, msg, MIME_TYPE_TEXT);
                            alertDialog.dismiss();
                            break;
                        case R.id.btnWhatsapp:
                            sharePhoto.shareByIntent(mediaUri, WHATSAPP_PKG, MIME_TYPE_IMAGE, msg, MIME_TYPE_TEXT);
                            alertDialog.dismiss();
                            break;

                        default:
                            break;
                    }
                } else {
                    // When offline, the alert uses activity strings and the dialog is dismissed so
                    // it does not stay behind the alert.
                    Commons.showNetAlert(mContext,
                            mActivity.getString(R.string.alert),
                            mActivity.getString(R.string.alert_net_msg));
                    alertDialog.dismiss();
                }

            }
        };

        btnFB.setOnClickListener(clickListener);
        btnTwitter.setOnClickListener(clickListener);
        btnInsta.setOnClickListener(clickListener);
        btnWhatsapp.setOnClickListener(clickListener);
        btnClose.setOnClickListener(clickListener);

        // The view is fully set up, with text and listeners, before it becomes the dialog content
        // and the dialog is shown.
        tv_earning.setText(lvl);
        alertDialog.setContentView(view);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }
}
