/*
 * Gates entry to MainActivity behind a one-time agreement dialog. On create it reads a stored
 * boolean from shared preferences: if it is true, the activity goes straight on to MainActivity;
 * otherwise it shows a dialog whose body is a WebView holding either the inline HTML text or a
 * remote page. The activity handles both dialog buttons itself: agreeing stores the flag and
 * continues, while exiting finishes the activity. The flag is only written on agreement, so the
 * dialog comes back on every launch until the user agrees.
 */
package com.learn.flutter_learn_vi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener
{
    /**
     * Chooses the dialog body: true renders htmlStr inline, while false loads privacyUrl through a
     * custom WebViewClient.
     */
    boolean useLocalHtml = true;
    String privacyUrl = "https://privacy.example/";

    /**
     * HTML agreement text linking to the user agreement and privacy policy, used only when
     * useLocalHtml is true.
     */
    final String htmlStr = "请您本产品之前，请务必仔细阅读并理解<a href=\"http://www.company.example/agreement.html\">《用户协议》</a>和<a href=\"http://www.company.example/privacy.html\">《隐私政策》</a>各条\n" +
            "款，我们一向尊重并会严格保护用户在使用本产品时的合法权益（包括用户隐私、用户数据等）不受到任何侵犯。本协议（包括本文最后部分的隐私政策）是用户（包括通过各种合法途径获取到本产品的自然人、法人或其他组织机构，以下简称“用户”或“您”）与我们之间针对本产品相关事项最终的、完整的且排他的协议，并取代、合并之前的当事人之间关于上述事项的讨论和协议。本协议将对用户使用本产品的行为产生法律约束力，您已承诺和保证有权利和能力订立本协议。用户开始使用本产品将视为已经接受本协议，请认真阅读并理解本协议中各种条款，包括免除和限制我们的免责条款和对用户的权利限制（未成年人审阅时应由法定监护人陪同），如果您不能接受本协议中的全部条款，请勿开始使用本产品。\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // GetPrivacyAccept defaults to false, so a first launch or cleared app data shows the
        // dialog.
        if(GetPrivacyAccept())
        {
            EnterMainActivity();
        }
        else
        {
            ShowPrivacyDialog();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Acceptance is stored before leaving so the next launch skips the dialog.
            case
                    DialogInterface.BUTTON_POSITIVE:
                SetPrivacyAccept(true);
                EnterMainActivity();

                break;
            case
                    DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;
        }
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void ShowPrivacyDialog(){
        final WebView webView = new WebView(this);

        if(useLocalHtml){
            // Inline HTML needs no base URL; the links inside it are absolute.
            webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
        }
        else{
            webView.loadUrl(privacyUrl);

            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView v, String url) {
                    // Loads every clicked link in this same WebView instead of an external
                    // browser; returning true tells WebView the app handled the navigation.
                    v.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Reloads the page whenever a request reports an error.
                    view.reload();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog can't be cancelled, back presses and outside taps don't dismiss it,
        // so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.setView(webView);
        builder.setTitle("用户协议 & 隐私");
        builder.setNegativeButton("退出", this);
        builder.setPositiveButton("同意", this);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void EnterMainActivity()
    {
        Intent intent = new Intent();
        // MainActivity is named by a string here, so renaming the class or its package means
        // updating this value.
        intent.setClassName(this, "com.learn.flutter_learn_vi.MainActivity");
        startActivity(intent);
        // Finishing removes this activity from the back stack, so pressing back in MainActivity
        // does not return to the agreement screen.
        finish();
    }

    private void SetPrivacyAccept(boolean flag)
    {
        // The file and key must stay the same as in GetPrivacyAccept.
        SharedPreferences.Editor editor = getSharedPreferences("PlayerPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("PrivacyAccepted", flag);
        // apply writes to disk in the background, but the new value is visible to later reads in
        // this process at once.
        editor.apply();
    }

    private boolean GetPrivacyAccept()
    {
        return getSharedPreferences("PlayerPrefs", MODE_PRIVATE).getBoolean("PrivacyAccepted", false);
    }



}
