package app.ebill.enrollment;

import com.banking.bankinglibrary.model.datacontainer.billpay.EBillEnrollmentData;

/**
 * Receives EBill Enrollment Form updates such as submitted user input, a valid form and completion.
 */
public interface EnrollmentListener {

    /**
     * Called with enrollment data already filled from validated input.
     */
    void submitEnrollment(EBillEnrollmentData enrollmentData);

    void onFormValid();

    void onComplete();
}
