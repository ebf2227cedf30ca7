/*
 * Pairs a flow step type with a handling status, and supplies a comparator that sorts steps by the
 * declaration order of their type.
 */
package app.auth.flow;

import java.util.Comparator;

/** Describes a step in a flow together with its handling status. */
public class FlowStep {

    /** Orders steps by their type. */
    public static class FlowStepComparator implements Comparator {
        /**
         * Takes raw Objects, so it throws ClassCastException if it is given anything other than a
         * FlowStep.
         */
        @Override
        public int compare(Object o1, Object o2) {
            FlowStep step1 = (FlowStep) o1;
            FlowStep step2 = (FlowStep) o2;

            // Enum compareTo follows declaration order, so a LOGINID step sorts before a PIN step.
            // A step with a null type throws NullPointerException.
            return step1.type.compareTo(step2.type);
        }
    }

    public enum StepStatus {
        NOT_HANDLED,
        IN_PROGRESS,
        HANDLED
    }

    /**
     * Reordering these constants changes how FlowStepComparator sorts steps.
     */
    public enum FlowStepType {
        SECONDARY_DISCLOSURE,
        LOGINID,
        E_SIGN,
        E_SIGN_NEW,
        TCPA,
        TCPA_NEW,
        PIN,
        EMAIL,
        PERMISSION_PRIMING,
        TOTP_PROMPT
    }

    /**
     * The constructor does not set this, so it stays null until assigned.
     */
    public StepStatus status;

    public FlowStepType type;

    public FlowStep(FlowStepType type) {
        this.type = type;
    }
}
