/*
 * Stand-in for the MultiStateSwitch view (com.davidmiguel.multistateswitch), which no registry
 * serves: a row of tappable labels, one per state, the selected one highlighted. Written from the
 * app's calls (README).
 */
package com.davidmiguel.multistateswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiStateSwitch extends LinearLayout {
    public interface StateListener {
        void onStateSelected(int stateIndex, State state);
    }

    public static class State {
        private final String text;

        public State(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final List<State> states = new ArrayList<>();
    private final List<StateListener> listeners = new ArrayList<>();

    public MultiStateSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addStatesFromStrings(List<String> texts) {
        for (String text : texts) {
            int index = states.size();
            states.add(new State(text));
            TextView label = new TextView(getContext());
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(v -> selectState(index, true));
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            showSelected(index, false);
        }
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public void selectState(int index) {
        selectState(index, false);
    }

    public void selectState(int index, boolean notifyStateListeners) {
        for (int i = 0; i < states.size(); i++) {
            showSelected(i, i == index);
        }
        if (notifyStateListeners) {
            for (StateListener listener : listeners) {
                listener.onStateSelected(index, states.get(index));
            }
        }
    }

    private void showSelected(int index, boolean selected) {
        TextView label = (TextView) getChildAt(index);
        label.setSelected(selected);
        label.setBackgroundColor(selected ? Color.parseColor("#FF6200EE") : Color.parseColor("#FFE0E0E0"));
        label.setTextColor(selected ? Color.WHITE : Color.BLACK);
    }
}
