/*
 * SAX handler that builds the level list as the parser walks the document: each group start tag
 * appends a new empty LevelGroup, and each level start tag appends its two attributes to the most
 * recently added group. All other elements and text are ignored, so the order of the document
 * decides group and level numbers.
 */
package com.sylevio.wasla.narutoo.tools;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads LevelData.xml: each &lt;group&gt; becomes a LevelGroup of its &lt;level letters word&gt;
 * elements.
 */
public class LevelSAXParserHandler extends DefaultHandler {
    private final ArrayList<LevelGroup> mGroupList = new ArrayList<>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equals("group")) {
            mGroupList.add(new LevelGroup());
        } else if (qName.equals("level")) {
            // A level before any group would call get(-1) and throw, which TheGame's parse
            // catches.
            LevelGroup group = mGroupList.get(mGroupList.size() - 1);
            // A missing attribute is added as null, so both lists keep the same length and indexes
            // stay paired.
            group.letters.add(attributes.getValue("letters"));
            group.words.add(attributes.getValue("word"));
        }
    }

    /**
     * Returns the live list the handler fills, meant to be read after parsing ends.
     */
    public ArrayList<LevelGroup> getGroupList() {
        return mGroupList;
    }
}
