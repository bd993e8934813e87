package de.velneto.triptracker.extension

import org.xmlpull.v1.XmlSerializer

/**
 * Utility function for putting the given closure surrounded by XML tags.
 *
 * @param tagName The name of the XML tag to write.
 */
inline fun XmlSerializer.tag(tagName: String, action: XmlSerializer.() -> Unit) {
    // namespace is null, so the tag is written without a prefix
    startTag(null, tagName)
    // Attributes must be added at the start of action, before any text or child tag, because the
    // start tag is closed once content follows.
    action(this)
    endTag(null, tagName)
}

/**
 * Utility function for writing text surrounded by XML tags.
 *
 * @param tagName The name of the XML tag to write.
 * @param text The text content between the XML tags.
 */
fun XmlSerializer.tag(tagName: String, text: String) {
    // namespace is null, so the tag is written without a prefix
    startTag(null, tagName)
    // The serializer escapes characters such as & and < in the text.
    text(text)
    endTag(null, tagName)
}
