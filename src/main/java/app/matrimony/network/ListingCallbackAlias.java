/*
 * Declares no members and only names SelfProfileRepository.ProfileComponentProvider under another
 * type.
 */
package app.matrimony.network;

public interface ListingCallbackAlias extends SelfProfileRepository.ProfileComponentProvider {}
