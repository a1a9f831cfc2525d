package unnamed;

import java.util.ArrayList;

/**
 * The states recorded in one scope of SystemStateManager: each QuondamState holds the item stack
 * as it was when an end event arrived. Newest states are at the end of the list.
 */
class ScopeData {
    private ArrayList states;

    ScopeData() {
        states = new ArrayList();
    }

    /**
     * Deep copy: the copied states get their own stacks, so later changes to either scope do not
     * reach the other.
     */
    ScopeData(ScopeData copy) {
        states = new ArrayList();
        for (int i = 0; i < copy.states.size(); i++) {
            QuondamState state = (QuondamState) copy.states.get(i);
            QuondamState stateCopy = new QuondamState(state.getSavedState(), state.getEvent());
            stateCopy.setQuondam(state.isQuondam());
            states.add(stateCopy);
        }
    }

    /**
     * An earlier state with the same event and stack is dropped, so each state is kept once, at
     * its newest position.
     */
    void add(QuondamState state) {
        // Walking backwards keeps the indexes still to be checked valid as matches are removed;
        // every earlier match goes.
        for (int i = states.size() - 1; i >= 0; i--) {
            if (matches((QuondamState) states.get(i), state)) {
                states.remove(i);
            }
        }
        states.add(state);
    }

    boolean contains(QuondamState rule) {
        for (int i = states.size() - 1; i >= 0; i--) {
            if (matches((QuondamState) states.get(i), rule)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the recorded state level places back from the newest (level 0 is the state now
     * current) when it matches the rule, or null: an older state that matched once does not
     * count for the present one.
     */
    QuondamState getAt(QuondamState rule, int level) {
        // With 5 states, level 0 checks index 4 and level 2 checks index 2; a level of 5 or more
        // gives null.
        int i = states.size() - 1 - level;
        if (i >= 0 && matches((QuondamState) states.get(i), rule)) {
            return (QuondamState) states.get(i);
        }
        return null;
    }

    /**
     * Replaces the stack of the newest state with a copy of the given stack, keeping its event.
     * When items have left the stack (a menu closed) and an older state holds the stack now
     * current, the states recorded since are dropped: the state it was opened from is current
     * again.
     */
    void record(ItemStack stack) {
        // With one state there is nothing older to return to, and a newest state that already
        // holds the stack cuts nothing.
        if (states.size() > 1 && !holds(states.size() - 1, stack)) {
            for (int i = states.size() - 2; i >= 0; i--) {
                if (holds(i, stack)) {
                    // With 4 states and a match at index 1, states 2 and 3 are dropped and state 1
                    // becomes the newest.
                    states.subList(i + 1, states.size()).clear();
                    break;
                }
            }
        }
        // With no states, nothing is recorded; record only replaces a stack and never adds a
        // state.
        if (states.size() > 0) {
            ((QuondamState) states.get(states.size() - 1)).setSavedState(new ItemStack(stack));
        }
    }

    /**
     * Keeps only the items equal to id in every recorded stack; states left with an empty stack
     * can never match again and are dropped.
     */
    void retainMatching(Identification id) {
        // Walking backwards keeps removal safe.
        for (int i = states.size() - 1; i >= 0; i--) {
            QuondamState state = (QuondamState) states.get(i);
            // A new stack is filtered and set, not the recorded one changed in place.
            ItemStack stack = new ItemStack(state.getSavedState());
            stack.retainMatching(id);
            state.setSavedState(stack);
            if (stack.countMatches(id) == 0) {
                states.remove(i);
            }
        }
    }

    private boolean holds(int i, ItemStack stack) {
        // Compared with equals, not by identity.
        return ((QuondamState) states.get(i)).getSavedState().equals(stack);
    }

    int size() {
        return states.size();
    }

    /**
     * The recorded stack is matched against the rule's stack pattern (QuondamState.equals), so a
     * rule marked quondam matches any state.
     */
    private static boolean matches(QuondamState recorded, QuondamState rule) {
        return recorded.equals(rule);
    }
}
