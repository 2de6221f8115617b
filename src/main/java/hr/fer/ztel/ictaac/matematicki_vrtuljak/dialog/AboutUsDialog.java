/*
 * Shows an about screen as a borderless dialog with a transparent window. onCreate first switches
 * the app's resources to the language stored in the settings. It then sizes the root panel, two
 * logo images, a web view and a footer using scaled values, and loads a language-specific HTML
 * page from the app assets into the web view. The settings object is taken from the Application in
 * the constructor, and its language is read in onCreate. The only action is the close button,
 * which dismisses the dialog.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import hr.fer.ztel.ictaac.matematicki_vrtuljak.Application;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.R;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.component.OnButtonClickCallback;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.ApplicationSettings;
import hr.fer.ztel.ictaac.matematicki_vrtuljak.helper.Helper;

import java.util.Locale;

public class AboutUsDialog extends Dialog {

    private static final int PADDING_LR = 25;
    private static final int BUTTON_SIZE = 55;
    private static final int FOOTER_HEIGHT = 20;
    private static final int ROW_MIDDLE_MARGIN = 7;

    private Context context;
    private Application application;
    private ApplicationSettings settings;

    public AboutUsDialog(Context context, Application application)
    {
        // Uses the rounded dialog theme; onCreate then makes the window background transparent, so
        // only the drawable set on the root container shows.
        super(context, R.style.RoundedDialogStyle);

        this.context = context;
        this.application = application;
        this.settings = application.getApplicationSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // The no-title feature has to be requested before setContentView; Android throws if a
        // window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_about_us);


        /*
         * Set language
         */
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Reads the language from the settings and applies it to the shared Resources. Strings
        // resolved after this point, such as the close button text, use that language.
        conf.setLocale(new Locale(settings.getLanguage()));
        res.updateConfiguration(conf, dm);


         /*
         * Background
         */
        RelativeLayout rootContainer = findViewById(R.id.rootContainer);
        rootContainer.setBackgroundDrawable(Helper.createDialogBackground());
        FrameLayout.LayoutParams rootContainerLp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // Vertical margins of 30 scaled units keep the panel off the top and bottom of the dialog
        // window, while the sides stay flush.
        rootContainerLp.topMargin = Helper.getScaled(30f);
        rootContainerLp.bottomMargin = Helper.getScaled(30f);

        rootContainer.setLayoutParams(rootContainerLp);

        /*
         * Logos
         */
        ImageView logoIctAac = findViewById(R.id.logo_ict_aac);
        // The logos get fixed scaled sizes instead of wrapping their images, so their footprint is
        // the same on every screen density the scaling handles.
        logoIctAac.setLayoutParams(new LinearLayout.LayoutParams(Helper.getScaled(180f), Helper.getScaled(123f)));
        logoIctAac.setPadding(Helper.getScaled(10), 0, 0, 0);
        ImageView logoEu = findViewById(R.id.logo_eu);
        logoEu.setLayoutParams(new LinearLayout.LayoutParams(Helper.getScaled(450f), Helper.getScaled(85f)));
        logoEu.setPadding(0, Helper.getScaled(10), 0, 0);


        WebView infoWebView = findViewById(R.id.info_webview);
        RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // The top and bottom margins reserve scaled space above and below the page text, and the
        // web view fills what remains.
        webViewLp.setMargins(0, Helper.getScaled(120), 0, Helper.getScaled(75));
        infoWebView.setLayoutParams(webViewLp);
        infoWebView.setBackgroundColor(android.graphics.Color.WHITE);
        infoWebView.setHorizontalScrollBarEnabled(false);
        // The asset name is built from the stored language code, e.g. a code of "en" loads
        // info-en.html from the assets folder, so each language the settings can hold needs a
        // matching page there.
        infoWebView.loadUrl("file:///android_asset/info-" + settings.getLanguage() + ".html");
        // The default font size is in the web view's CSS pixel units and is scaled the same way as
        // the rest of the layout.
        infoWebView.getSettings().setDefaultFontSize(Helper.getScaled(16f));

        /*
         * Footer
         */
        LinearLayout footer = findViewById(R.id.footer);
        footer.setPadding(0, Helper.getScaled(15f), 0, Helper.getScaled(15f));

        /*
         * Button
         */
        Button buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setBackgroundDrawable(Application.GREY_BUTTON_DRAWABLE);
        buttonCancel.setLayoutParams(new LinearLayout.LayoutParams(Helper.getScaled(150f), Helper.getScaled(40)));
        buttonCancel.setPadding(0, 0, 0, 0);
        buttonCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Helper.getScaled(17f));
        buttonCancel.setText(R.string.dialog_btn_close);

        // The callback passed to Helper's touch listener only dismisses the dialog; the locale
        // applied above is left in place afterwards.
        buttonCancel.setOnTouchListener(Helper.getButtonOnTouchListener(buttonCancel, new OnButtonClickCallback() {
            @Override
            public void call() {
                dismiss();
            }
        }));
    }
}
