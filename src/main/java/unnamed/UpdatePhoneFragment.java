package unnamed;

/**
 * Changing the phone number is the add-phone form: the new number gets an OTP, and updatePhone
 * confirms it in place of the old one.
 */
public final class UpdatePhoneFragment extends AddPhoneFragment {
}
