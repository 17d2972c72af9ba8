package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrotra.free.gps.navigation.speedometer.compass.R;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.LocaleHelper;
import com.obrotra.free.gps.navigation.speedometer.compass.Utilities.ThemeUtils;

import f.d.a.l.c;

public class ActivityIntro extends f.d.a.k.a{
    /**
     * Defaults to the first tutorial when the activity is started without extras.
     */
    int tutorialNumber = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
             // A bundle without the key yields 0, which matches no branch and leaves the intro
             // with no slides.
             tutorialNumber = bundle.getInt("tutorialNumber");
        }

        // Each tutorialNumber builds a fixed set of slides; the number chosen by the caller, such
        // as 2 from the fake location screen, picks the set.
        if (tutorialNumber == 1) {
            c.b slideOne = new  c.b();
            slideOne.y(getResources().getString(R.string.driving_route));
            slideOne.v(getResources().getString(R.string.text_1));
            slideOne.w(R.drawable.img_a);
            slideOne.q(R.color.colorPrimary);
            slideOne.r(R.color.colorPrimaryDark);
            slideOne.x(false);
            m(slideOne.s());
            c.b slideTwo = new  c.b();
            slideTwo.y(getResources().getString(R.string.text_2));
            slideTwo.v(getResources().getString(R.string.text_3));
            slideTwo.w(R.drawable.img_b);
            slideTwo.q(R.color.colorPrimary);
            slideTwo.r(R.color.colorPrimaryDark);
            slideTwo.x(false);
            m(slideTwo.s());
            c.b slideThree = new c.b();
            slideThree.y(getResources().getString(R.string.text_saved_route));
            slideThree.v(getResources().getString(R.string.text_4));
            slideThree.w(R.drawable.img_c);
            slideThree.q(R.color.colorPrimary);
            slideThree.r(R.color.colorPrimaryDark);
            slideThree.x(false);
            m(slideThree.s());
        }
        else if (tutorialNumber == 2) {
            c.b slideOne = new c.b();
            slideOne.y(getResources().getString(R.string.fake_location));
            slideOne.v(getResources().getString(R.string.text_5));
            slideOne.q(R.color.colorPrimary);
            slideOne.r(R.color.colorPrimaryDark);
            slideOne.x(false);
            m(slideOne.s());
        }
        else if (tutorialNumber == 3) {
            c.b slideOne = new c.b();
            slideOne.y("What's New");
            slideOne.q(R.color.colorPrimary);
            slideOne.r(R.color.colorPrimaryDark);
            slideOne.x(false);
            m(slideOne.s());
            c.b slideTwo = new c.b();
            slideTwo.y("Theme & Mode Selection");
            slideTwo.v("Select Dark theme, light theme or Select modes which you like ");
            slideTwo.q(R.color.color_orange);
            slideTwo.r(R.color.color_orange_dark);
            slideTwo.x(false);
            m(slideTwo.s());
            c.b slideThree = new c.b();
            slideThree.y(getResources().getString(R.string.travel_tool));
            slideThree.v(getResources().getString(R.string.text_6));
            slideThree.q(R.color.color_blue);
            slideThree.r(R.color.color_blue_dark);
            slideThree.x(false);
            m(slideThree.s());
            c.b slideFour = new c.b();
            slideFour.y(getResources().getString(R.string.world_globe));
            slideFour.v(getResources().getString(R.string.text_7));
            slideFour.q(R.color.colorPrimary);
            slideFour.r(R.color.colorPrimaryDark);
            slideFour.x(false);
            m(slideFour.s());
            c.b slideFive = new c.b();
            slideFive.y(getResources().getString(R.string.live_traffic));
            slideFive.v(getResources().getString(R.string.text_8));
            slideFive.q(R.color.color_orange);
            slideFive.r(R.color.color_orange_dark);
            slideFive.x(false);
            // Only the last slide of tutorial 3 has the extra button, which turns that tutorial
            // off for later launches and closes the intro.
            slideFive.u(getString(R.string.text_not_show));
            slideFive.t(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemeUtils.setTutorialShown(getApplicationContext(), "3", false);
                    finish();

                }
            });
            m(slideFive.s());
        }

    }
}
