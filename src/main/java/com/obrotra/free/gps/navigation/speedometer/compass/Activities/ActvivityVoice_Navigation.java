package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.obrotra.free.gps.navigation.speedometer.compass.R;

import java.util.List;

/**
 * Speak a destination, and navigation to it starts.
 */
public class ActvivityVoice_Navigation extends FeatureActivity {
    private static final int SPEECH_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpScreen(R.layout.activity_voice_navigation, R.string.voice_navigation);
        findViewById(R.id.speak_btn).setOnClickListener(view -> {
            Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            if (speech.resolveActivity(getPackageManager()) == null) {
                showMessage(R.string.no_recognizer);
            } else {
                startActivityForResult(speech, SPEECH_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SPEECH_REQUEST && resultCode == RESULT_OK && data != null) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(results.get(0)))));
            }
        }
    }
}
