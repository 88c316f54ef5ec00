/*
 * Each function hands its arguments unchanged to the atd.parsing reader of the same kind and
 * returns that reader's ParseResult. JvmName puts them on a Java class named JsonFields, so
 * ChallengeResponseMessage calls JsonFields.readTransactionId(json, field).getValue().
 */
@file:JvmName("JsonFields")

package atd.json

import atd.field.MessageField
import atd.parsing.asJsonObject
import atd.parsing.optionalArray
import atd.parsing.optionalString
import atd.parsing.requireBoolean
import atd.parsing.requireObject
import atd.parsing.requireString
import atd.parsing.requireUuid
import atd.protocol.ParseResult
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

// The JSON field readers under the names the message classes use: those of atd.parsing (atd/parsing/JsonFields.kt).

fun readString(json: JsonObject, field: MessageField): ParseResult<String> = requireString(json, field)

/**
 * Same reader as readString, so the two names give identical results.
 */
fun get(json: JsonObject, field: MessageField): ParseResult<String> = requireString(json, field)

/**
 * The value type is String?, so unlike the required readers the result can hold null.
 */
fun opt(json: JsonObject, field: MessageField): ParseResult<String?> = optionalString(json, field)

/**
 * Reads through requireUuid rather than requireString, so the id gets whatever checks that reader
 * adds.
 */
fun readTransactionId(json: JsonObject, field: MessageField): ParseResult<String> = requireUuid(json, field)

fun readArray(json: JsonObject, field: MessageField): ParseResult<JsonArray?> = optionalArray(json, field)

fun readBoolean(json: JsonObject, field: MessageField): ParseResult<Boolean> = requireBoolean(json, field)

fun readObject(json: JsonObject, field: MessageField): ParseResult<JsonObject> = requireObject(json, field)

fun toObject(element: JsonElement, field: MessageField): ParseResult<JsonObject> = asJsonObject(element, field)
