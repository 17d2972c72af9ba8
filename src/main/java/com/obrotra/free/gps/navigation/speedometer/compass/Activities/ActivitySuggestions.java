/*
 * Collects free-text feedback and hands it to an email app as a prefilled message. onCreate
 * applies the theme, inflates the layout and wires the send button, which rejects an empty field
 * with a toast and otherwise calls sendFeedbackEmail to build a mailto URI and start it.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;

public class ActivitySuggestions extends AppCompatActivity {
    private EditText edtView;

    /**
     * Subject and body are percent-encoded so spaces or an ampersand in the text cannot break the
     * query; for example "a&b" becomes "a%26b".
     */
    private void sendFeedbackEmail() {
        String uriText =
                "mailto:" + "feedback@example.com" +
                        "?cc=" +
                        "&subject=" + Uri.encode("Give Us feedback") +
                        "&body=" + Uri.encode(edtView.getText().toString());
        try {
            Intent sendToIntent = new Intent(Intent.ACTION_SENDTO);
            sendToIntent.setData(Uri.parse(uriText));

            // When no app handles mailto nothing happens and no message is shown; the catch covers
            // a start that still fails.
            if (sendToIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendToIntent);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeStyle = ThemeUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.LightTheme;
        setTheme(themeStyle);
        setContentView(R.layout.activity_suggestions);
        Button sendMail = findViewById(R.id.send_mail);
        edtView = findViewById(R.id.suggestions_text);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty field is rejected, so text made of spaces alone is still
                // sent.
                if (edtView.getText().toString().equals("")) {
                    Toast.makeText(ActivitySuggestions.this,
                            getResources().getString(R.string.write_something), Toast.LENGTH_SHORT).show();
                } else {
                    sendFeedbackEmail();
                }
            }
        });
    }
}
