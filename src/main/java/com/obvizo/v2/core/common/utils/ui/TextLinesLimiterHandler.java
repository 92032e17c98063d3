package com.obvizo.v2.core.common.utils.ui;

import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a budget of lines among the TextViews of a cell. Each rule gives a TextView a minimum and
 * a maximum number of lines; in the order of the rules, a text takes the lines it needs within its
 * bounds, leaving enough for the minimums of the texts after it. The lines are recomputed before
 * the next draw of the observed view once the texts change ({@link #notifyDataHasChanged()}).
 */
public class TextLinesLimiterHandler implements ViewTreeObserver.OnPreDrawListener {

    /**
     * One TextView with its lower and upper line bounds.
     */
    private static class Rule {
        final TextView textView;
        final int minLines;
        final int maxLines;

        Rule(TextView textView, int minLines, int maxLines) {
            this.textView = textView;
            this.minLines = minLines;
            this.maxLines = maxLines;
        }
    }

    private final View mObservedView;
    private final List<Rule> mRules;
    private final int mMaxLines;
    /**
     * True at start so the first draw shares the lines.
     */
    private boolean mDataChanged = true;

    private TextLinesLimiterHandler(View observedView, List<Rule> rules, int maxLines) {
        mObservedView = observedView;
        mRules = rules;
        mMaxLines = maxLines;
        // Without an observed view the listener is never registered, and nothing calls onPreDraw.
        if (mObservedView != null) {
            mObservedView.getViewTreeObserver().addOnPreDrawListener(this);
        }
    }

    /**
     * The texts changed: their lines are shared again before the next draw.
     */
    public void notifyDataHasChanged() {
        mDataChanged = true;
        if (mObservedView != null) {
            // Forces a draw so onPreDraw runs again.
            mObservedView.invalidate();
        }
    }

    @Override
    public boolean onPreDraw() {
        if (!mDataChanged) {
            return true;
        }
        int[] needed = new int[mRules.size()];
        for (int i = 0; i < mRules.size(); i++) {
            TextView textView = mRules.get(i).textView;
            // A GONE text needs 0 lines. It is skipped in the sharing, so no minimum is kept for
            // it.
            if (textView.getVisibility() == View.GONE) {
                needed[i] = 0;
                continue;
            }
            int width = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
            // Returning before mDataChanged is cleared keeps it set, so a later draw retries.
            if (width <= 0) {
                // not laid out yet: wait for a draw with sizes
                return true;
            }
            needed[i] = getLineCount(textView, width);
        }
        mDataChanged = false;

        boolean changed = false;
        int[] lines = shareLines(needed);
        for (int i = 0; i < mRules.size(); i++) {
            TextView textView = mRules.get(i).textView;
            if (textView.getVisibility() == View.GONE) {
                continue;
            }
            if (textView.getMaxLines() != lines[i]) {
                // At least one line is kept, so an empty text still gets one line.
                textView.setMaxLines(Math.max(1, lines[i]));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                changed = true;
            }
        }
        // a change needs a new layout before drawing
        return !changed;
    }

    /**
     * The lines given to each rule, for the lines each text needs.
     */
    int[] shareLines(int[] needed) {
        // Example: budget 5, rule A (min 1, max 3) needs 4, rule B (min 2, max 2) needs 3. A gets
        // min(4, 3, 5 - 2) = 3; B gets min(3, 2, 2) = 2. The result is [3, 2].
        int[] lines = new int[needed.length];
        int minimumsLeft = 0;
        for (int i = 0; i < mRules.size(); i++) {
            if (needed[i] > 0) {
                minimumsLeft += mRules.get(i).minLines;
            }
        }
        int budget = mMaxLines;
        for (int i = 0; i < mRules.size(); i++) {
            if (needed[i] == 0) {
                continue;
            }
            Rule rule = mRules.get(i);
            // This rule's minimum leaves the reserve. What remains is held back for the texts
            // after it.
            minimumsLeft -= rule.minLines;
            int available = Math.max(0, budget - minimumsLeft);
            int given = Math.min(Math.min(needed[i], rule.maxLines), available);
            // A minimum overrides the budget, so the total can exceed mMaxLines when the minimums
            // alone do. A text needing fewer lines than its minimum gets only what it needs.
            given = Math.max(given, Math.min(rule.minLines, needed[i]));
            lines[i] = given;
            budget -= given;
        }
        return lines;
    }

    /**
     * The layout uses the view's own paint, spacing and font padding so its line count matches the
     * TextView's. An empty text counts 0 lines, like a GONE one.
     */
    private static int getLineCount(TextView textView, int width) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0) {
            return 0;
        }
        return StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .build()
                .getLineCount();
    }

    public static class TextLinesLimiterBuilder {

        private View mObservedView;
        private final List<Rule> mRules = new ArrayList<>();
        /**
         * No shared limit unless setMaxLines is called.
         */
        private int mMaxLines = Integer.MAX_VALUE;

        /**
         * The view whose drawing triggers the sharing, usually the cell holding the texts.
         */
        public TextLinesLimiterBuilder setObservedView(View observedView) {
            mObservedView = observedView;
            return this;
        }

        /**
         * The text gets between minLines and maxLines lines.
         */
        public TextLinesLimiterBuilder addRule(TextView textView, int minLines, int maxLines) {
            mRules.add(new Rule(textView, minLines, maxLines));
            return this;
        }

        /**
         * The lines shared by all the texts.
         */
        public TextLinesLimiterBuilder setMaxLines(int maxLines) {
            mMaxLines = maxLines;
            return this;
        }

        public TextLinesLimiterHandler build() {
            // The rules are copied, so later addRule calls do not reach a built handler.
            return new TextLinesLimiterHandler(mObservedView, new ArrayList<>(mRules), mMaxLines);
        }
    }
}
