/*
 * Declares one callback, onFragmentAttached, taking an ExtraInfoFormFragment.
 */
package app.matrimony.form;

public interface ExtraInfoFragmentListener {
    void onFragmentAttached(ExtraInfoFormFragment profileFragment);
}
