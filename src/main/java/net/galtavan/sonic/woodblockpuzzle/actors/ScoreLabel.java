/*
 * A Label that can show a whole number with '!' between digit groups and that rescales its font
 * until the text fits its width. setText skips updates that would show the same value and calls
 * fitText after every real change.
 */
package net.galtavan.sonic.woodblockpuzzle.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class ScoreLabel extends Label {
    private DecimalFormat formatter;
    private boolean grouping;

    public ScoreLabel(CharSequence text, LabelStyle style) {
        this(text, style, false);
    }

    public ScoreLabel(CharSequence text, LabelStyle style, boolean grouping) {
        super(text, style);
        this.grouping = grouping;

        if (this.grouping) {
            this.formatter = (DecimalFormat) NumberFormat.getInstance();
            DecimalFormatSymbols symbols = this.formatter.getDecimalFormatSymbols();
            // thousands are separated by '!'
            symbols.setGroupingSeparator('!');
            this.formatter.setDecimalFormatSymbols(symbols);
            this.formatter.setGroupingUsed(true);
            // This calls super.setText because the overridden setText would see the number already
            // shown and return without formatting it. Where the default locale groups by three,
            // 1234567 becomes 1!234!567.
            super.setText(this.formatter.format(Long.parseLong(text.toString())));
        }
    }

    // shrinks or grows the font scale (up to 1) until the text fits the label width
    public void fitText() {
        // Works in steps of 0.005. Empty text has a preferred width of 0 and leaves the scale
        // unchanged.
        if (getPrefWidth() > getWidth()) {
            do {
                setFontScale(getFontScaleX() - 0.005f);
            } while(getPrefWidth() > getWidth() * 0.999f);
        } else if (getPrefWidth() > 0) {
            while(getPrefWidth() < getWidth() * 0.999f && getFontScaleX() < 1f) {
                setFontScale(getFontScaleX() + 0.005f);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void setText(CharSequence text) {
        if (grouping) {
            // Both values have '!' removed before parsing, so if 1!000 is shown, passing 1000
            // changes nothing.
            if (formatter.format(Long.parseLong(text.toString().replace("!", ""))).equals(formatter.format(Long.parseLong(getText().toString().replace("!", "")))))
                return;

            text = formatter.format(Long.parseLong(text.toString()));
        } else if (getText().toString().equals(text.toString()))
            return;

        super.setText(text);
        fitText();
    }
}
