package callback

/**
 * Stand-in for the crop view library's callback type (the library is not served): whoever hands a
 * crop task its work and takes the result.
 */
interface CropCallback
