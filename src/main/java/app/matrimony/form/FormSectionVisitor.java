/*
 * Single-method callback that receives a FormSection through visit.
 */
package app.matrimony.form;

public interface FormSectionVisitor {
    void visit(FormSection section);
}
