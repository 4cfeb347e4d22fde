package lokal.libraries.common.api.datamodels

/** The server's planned-downtime notice. */
class ServerDowntimeData
