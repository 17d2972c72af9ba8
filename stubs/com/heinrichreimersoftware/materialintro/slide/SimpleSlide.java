// Stand-in for material-intro's slide, made by its Builder.
package com.heinrichreimersoftware.materialintro.slide;

import android.view.View;

/**
 * The Builder writes each setting straight into one slide, and build returns that same slide, so a
 * later setter call on the Builder also changes a slide that was already built.
 */
public class SimpleSlide {
    public String title;
    public String description;
    public int image;
    public int background;
    public int backgroundDark;
    public boolean scrollable;
    public String buttonLabel;
    public View.OnClickListener buttonListener;

    public static class Builder {
        private final SimpleSlide slide = new SimpleSlide();

        public Builder title(String title) {
            slide.title = title;
            return this;
        }

        public Builder description(String description) {
            slide.description = description;
            return this;
        }

        public Builder image(int image) {
            slide.image = image;
            return this;
        }

        public Builder background(int color) {
            slide.background = color;
            return this;
        }

        public Builder backgroundDark(int color) {
            slide.backgroundDark = color;
            return this;
        }

        public Builder scrollable(boolean scrollable) {
            slide.scrollable = scrollable;
            return this;
        }

        public Builder buttonCtaLabel(String label) {
            slide.buttonLabel = label;
            return this;
        }

        public Builder buttonCtaClickListener(View.OnClickListener listener) {
            slide.buttonListener = listener;
            return this;
        }

        public SimpleSlide build() {
            return slide;
        }
    }
}
