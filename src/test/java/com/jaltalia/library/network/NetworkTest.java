/*
 * Checks the text helpers in Web and the string-based tag lookup in XmlParser. It covers entity
 * decoding, tag stripping and a trim that also removes U+3000 spaces. It then covers getItem and
 * getItems with bare or bracketed names, nested and attributed tags, and missing tags.
 */
package com.jaltalia.library.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * One title element and two item elements, shared by the lookups below.
     */
    private static final String XML = "<rss><title>News</title><item>a</item><item>b</item></rss>";

    @Test
    public void webTextIsDecodedStrippedAndTrimmed() {
        // &nbsp; must come out as an ordinary space, as in the expected "a&b <i>".
        assertEquals("a&b <i>", Web.changeWebText("a&amp;b&nbsp;&lt;i&gt;"));
        assertEquals("bold and link", Web.removeWebTag("<b>bold</b> and <a href=\"x\">link</a>"));
        // Only the leading and trailing ASCII and U+3000 spaces go; the U+3000 between a and b
        // stays.
        assertEquals("a\u3000b", Web.htmlTrim(" \u3000\u3000a\u3000b\u3000 "));
        // A string made only of U+3000 trims to empty.
        assertEquals("", Web.htmlTrim("\u3000"));
    }

    @Test
    public void xmlItemsAreFoundByBareOrBracketedTag() {
        XmlParser parser = new XmlParser(XML);
        assertEquals("News", parser.getItem("title"));
        assertEquals("News", parser.getItem("<title>"));
        assertArrayEquals(new String[]{"a", "b"}, parser.getItems("item"));
        assertArrayEquals(new String[]{"a", "b"}, parser.getItems("<item>"));
        // a fragment that starts with the bracketed tag
        XmlParser fragment = new XmlParser("<item>one</item><item>two</item>");
        // The fragment starts with the tag itself, so a match at index 0 must still count.
        assertArrayEquals(new String[]{"one", "two"}, fragment.getItems("<item>"));
        assertEquals("one", fragment.getItem("<item>"));
        // a longer name that starts with the tag, and a tag with attributes
        assertEquals("x", new XmlParser("<items><item>x</item></items>").getItem("item"));
        // Attributes on the opening tag must not stop the match.
        assertArrayEquals(new String[]{"x", "y"}, new XmlParser("<item id=\"1\">x</item><item>y</item>").getItems("item"));
    }

    @Test
    public void missingXmlTagGivesEmptyResults() {
        // The no-argument constructor followed by setXml must behave like the constructor that
        // takes the string.
        XmlParser parser = new XmlParser();
        parser.setXml(XML);
        assertEquals("", parser.getItem("link"));
        // A missing tag gives an empty string and an empty array, not null.
        assertArrayEquals(new String[]{}, parser.getItems("link"));
        // the tag's name only as text, not as an element
        assertEquals("", new XmlParser("<a>item</a>").getItem("item"));
    }
}
