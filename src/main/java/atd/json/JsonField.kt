package atd.json

/** The message fields under the name the error result uses: [atd.field.MessageField]. */
typealias JsonField = atd.field.MessageField
