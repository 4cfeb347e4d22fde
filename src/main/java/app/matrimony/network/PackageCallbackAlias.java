/*
 * Declares no members and only names PaymentRepository.PaymentComponentProvider under another
 * type.
 */
package app.matrimony.network;

public interface PackageCallbackAlias extends PaymentRepository.PaymentComponentProvider {}
