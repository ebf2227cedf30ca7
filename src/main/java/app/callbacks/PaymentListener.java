/*
 * Receives a payment result as a FlowStep step type paired with its status.
 */
package app.callbacks;

import app.auth.flow.FlowStep;

public interface PaymentListener {
    void onPaymentResult(FlowStep.FlowStepType flowStepType, FlowStep.StepStatus stepStatus);
}
