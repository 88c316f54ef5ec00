package atd.fields

/** The message fields under the name the challenge request uses: [atd.field.MessageField]. */
typealias FieldName = atd.field.MessageField
