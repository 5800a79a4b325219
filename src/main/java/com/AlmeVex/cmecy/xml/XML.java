/*
 * Parses an XML stream with a namespace-aware SAX parser driven by XMLHandler and returns the
 * DataNode list that the handler built.
 */
package com.AlmeVex.cmecy.xml;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XML {
    public static ArrayList<DataNode> readConfig(InputStream inStream){
        ArrayList<DataNode> dataList;
        try{
            SAXParserFactory spf=SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser saxParser=spf.newSAXParser();
            XMLHandler handler=new XMLHandler();
            saxParser.parse(inStream,handler);
            inStream.close();
            dataList=handler.getDataList();
        }
        catch(Exception e){
            // Any failure, such as a non-numeric type or tips value, returns a new empty list and
            // drops any items read before the error.
            e.printStackTrace();
            dataList=new ArrayList<DataNode>();
        }
        return dataList;
    }
}
