package lokal.libraries.common.api.datamodels.matrimony

/** What a package campaign's background file is (its file_type). */
enum class BackgroundType(val value: Int) {
    IMAGE(1),
    GIF(2),
}
