/*
 * Builds one of three onboarding slide sets, chosen by the int extra tutorialNumber. Set 1 has
 * three slides with images, set 2 has a single fake-location slide, and set 3 has five slides,
 * each with its own background colours. Without any extras the field keeps its default of 1, and
 * any other number adds no slides. Only set 3 ends with a call-to-action button, which passes
 * false for key "3" to ThemeUtils.setTutorialShown and then finishes.
 */
package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

public class ActivityIntro extends IntroActivity {
    /**
     * Stays 1 when the intent has no extras. If extras exist but lack the key, Bundle.getInt
     * returns 0, which matches no branch and adds no slides.
     */
    int tutorialNumber = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so the slide strings resolve in the locale
        // that helper picks.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
             tutorialNumber = bundle.getInt("tutorialNumber");
        }

        // Each slide in every set turns scrolling off and takes its colours from resources; only
        // set 1 adds images.
        if (tutorialNumber == 1) {
            SimpleSlide.Builder slideOne = new SimpleSlide.Builder();
            slideOne.title(getResources().getString(R.string.driving_route));
            slideOne.description(getResources().getString(R.string.text_1));
            slideOne.image(R.drawable.img_a);
            slideOne.background(R.color.colorPrimary);
            slideOne.backgroundDark(R.color.colorPrimaryDark);
            slideOne.scrollable(false);
            addSlide(slideOne.build());
            SimpleSlide.Builder slideTwo = new SimpleSlide.Builder();
            slideTwo.title(getResources().getString(R.string.text_2));
            slideTwo.description(getResources().getString(R.string.text_3));
            slideTwo.image(R.drawable.img_b);
            slideTwo.background(R.color.colorPrimary);
            slideTwo.backgroundDark(R.color.colorPrimaryDark);
            slideTwo.scrollable(false);
            addSlide(slideTwo.build());
            SimpleSlide.Builder slideThree = new SimpleSlide.Builder();
            slideThree.title(getResources().getString(R.string.text_saved_route));
            slideThree.description(getResources().getString(R.string.text_4));
            slideThree.image(R.drawable.img_c);
            slideThree.background(R.color.colorPrimary);
            slideThree.backgroundDark(R.color.colorPrimaryDark);
            slideThree.scrollable(false);
            addSlide(slideThree.build());
        }
        else if (tutorialNumber == 2) {
            // Set 2 is opened from ActivityFakeGpsLocation with tutorialNumber 2 and has a title
            // and description but no image.
            SimpleSlide.Builder slideOne = new SimpleSlide.Builder();
            slideOne.title(getResources().getString(R.string.fake_location));
            slideOne.description(getResources().getString(R.string.text_5));
            slideOne.background(R.color.colorPrimary);
            slideOne.backgroundDark(R.color.colorPrimaryDark);
            slideOne.scrollable(false);
            addSlide(slideOne.build());
        }
        else if (tutorialNumber == 3) {
            // The first two titles in set 3, and the second slide's description, are literal
            // English text rather than string resources, so they are not translated.
            SimpleSlide.Builder slideOne = new SimpleSlide.Builder();
            slideOne.title("What's New");
            slideOne.background(R.color.colorPrimary);
            slideOne.backgroundDark(R.color.colorPrimaryDark);
            slideOne.scrollable(false);
            addSlide(slideOne.build());
            SimpleSlide.Builder slideTwo = new SimpleSlide.Builder();
            slideTwo.title("Theme & Mode Selection");
            slideTwo.description("Select Dark theme, light theme or Select modes which you like ");
            slideTwo.background(R.color.color_orange);
            slideTwo.backgroundDark(R.color.color_orange_dark);
            slideTwo.scrollable(false);
            addSlide(slideTwo.build());
            SimpleSlide.Builder slideThree = new SimpleSlide.Builder();
            slideThree.title(getResources().getString(R.string.travel_tool));
            slideThree.description(getResources().getString(R.string.text_6));
            slideThree.background(R.color.color_blue);
            slideThree.backgroundDark(R.color.color_blue_dark);
            slideThree.scrollable(false);
            addSlide(slideThree.build());
            SimpleSlide.Builder slideFour = new SimpleSlide.Builder();
            slideFour.title(getResources().getString(R.string.world_globe));
            slideFour.description(getResources().getString(R.string.text_7));
            slideFour.background(R.color.colorPrimary);
            slideFour.backgroundDark(R.color.colorPrimaryDark);
            slideFour.scrollable(false);
            addSlide(slideFour.build());
            SimpleSlide.Builder slideFive = new SimpleSlide.Builder();
            slideFive.title(getResources().getString(R.string.live_traffic));
            slideFive.description(getResources().getString(R.string.text_8));
            slideFive.background(R.color.color_orange);
            slideFive.backgroundDark(R.color.color_orange_dark);
            slideFive.scrollable(false);
            // The call-to-action button appears only on this last slide of set 3.
            slideFive.buttonCtaLabel(getString(R.string.text_not_show));
            slideFive.buttonCtaClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes false for key "3", the same pattern ActivityFakeGpsLocation uses for
                    // key "2", and then closes the intro.
                    ThemeUtils.setTutorialShown(getApplicationContext(), "3", false);
                    finish();

                }
            });
            addSlide(slideFive.build());
        }

    }
}
