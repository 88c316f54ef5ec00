package atd.fields

/** The message fields: [atd.field.MessageField]. */
typealias MessageField = atd.field.MessageField
