/*
 * Declares one callback, onContactFragmentAttached, taking a ContactInfoFormFragment.
 */
package app.matrimony.form;

public interface ContactInfoFragmentListener {
    void onContactFragmentAttached(ContactInfoFormFragment profileFragment);
}
