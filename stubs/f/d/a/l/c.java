// Stand-in for the intro-slide library's slide, made by its builder c.b.
package f.d.a.l;

import android.view.View;

public class c {
    public String title;
    public String description;
    public int image;
    public int background;
    public int backgroundDark;
    public boolean scrollable;
    public String buttonLabel;
    public View.OnClickListener buttonListener;

    public static class b {
        private final c slide = new c();

        /** Title. */
        public b y(String title) {
            slide.title = title;
            return this;
        }

        /** Description. */
        public b v(String description) {
            slide.description = description;
            return this;
        }

        /** Image resource. */
        public b w(int image) {
            slide.image = image;
            return this;
        }

        /** Background colour resource. */
        public b q(int color) {
            slide.background = color;
            return this;
        }

        /** Dark background colour resource. */
        public b r(int color) {
            slide.backgroundDark = color;
            return this;
        }

        /** Scrollable description. */
        public b x(boolean scrollable) {
            slide.scrollable = scrollable;
            return this;
        }

        /** Button label. */
        public b u(String label) {
            slide.buttonLabel = label;
            return this;
        }

        /** Button listener. */
        public b t(View.OnClickListener listener) {
            slide.buttonListener = listener;
            return this;
        }

        /** Builds the slide. */
        public c s() {
            return slide;
        }
    }
}
