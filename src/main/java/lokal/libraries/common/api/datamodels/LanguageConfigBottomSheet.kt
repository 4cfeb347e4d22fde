package lokal.libraries.common.api.datamodels

/** The languages offered for a location, shown in the language bottom sheet. */
class LanguageConfigBottomSheet
