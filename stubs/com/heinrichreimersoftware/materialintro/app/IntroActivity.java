// Stand-in for material-intro's activity: shows the slides added with addSlide one at a time, with
// a Next button that reads Done on the last slide and then closes the intro.
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added slides in a list and shows them one at a time on a single plain page, redrawing
 * the current slide after each addSlide so that Next reads Done only on the last slide; unlike
 * material-intro, there is no swiping or page indicator.
 */
public class IntroActivity extends AppCompatActivity {
    private final List<SimpleSlide> slides = new ArrayList<>();
    private int current;
    private LinearLayout page;
    private TextView title;
    private TextView description;
    private ImageView image;
    private Button extra;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(48, 96, 48, 48);
        title = new TextView(this);
        title.setTextSize(26);
        description = new TextView(this);
        description.setTextSize(18);
        image = new ImageView(this);
        extra = new Button(this);
        next = new Button(this);
        for (View view : new View[]{title, description, image, extra, next}) {
            page.addView(view);
        }
        title.setTextColor(Color.WHITE);
        description.setTextColor(Color.WHITE);
        next.setOnClickListener(view -> {
            if (current + 1 < slides.size()) {
                show(current + 1);
            } else {
                finish();
            }
        });
        setContentView(page);
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        show(current);
    }

    private void show(int index) {
        current = index;
        SimpleSlide slide = slides.get(index);
        page.setBackgroundColor(ContextCompat.getColor(this, slide.background));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.backgroundDark));
        title.setText(slide.title);
        description.setText(slide.description);
        description.setMovementMethod(slide.scrollable ? new ScrollingMovementMethod() : null);
        image.setVisibility(slide.image != 0 ? View.VISIBLE : View.GONE);
        image.setImageResource(slide.image);
        extra.setVisibility(slide.buttonLabel != null ? View.VISIBLE : View.GONE);
        extra.setText(slide.buttonLabel);
        extra.setOnClickListener(slide.buttonListener);
        next.setText(index + 1 < slides.size() ? "Next" : "Done");
    }
}
