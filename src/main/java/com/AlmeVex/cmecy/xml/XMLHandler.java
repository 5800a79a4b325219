/*
 * Builds DataNode objects from SAX events. Tags named in list1 that appear before the first item
 * element are stored as defaults in the handler's own fields. Each item start copies those
 * defaults into a new DataNode, tags named in list2 inside the item overwrite fields on that node,
 * and the item end appends the node to listNode. characters acts only on the tagName that
 * startElement sets and endElement clears, so text between elements is ignored.
 */
package com.AlmeVex.cmecy.xml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler{
    ArrayList<DataNode> listNode=new ArrayList<DataNode>();
    DataNode data;
    //当前子节点开始
    Boolean isStartNode=false;
    String preurl,nexturl;
    int type,tips;
    Boolean edit;

    String item="item";
    /**
     * Each array index is a case in the switch in characters: in list1, index 0 is type and 1 is
     * preurl, and list2 works the same way.
     */
    String list1[]={"type","preurl","nexturl","tips","edit"};
    String list2[]={"log","icon","preurl","nexturl","delete"};
    public void startDocument()throws SAXException{

    }
    /** The current element's text so far; the parser may hand it over in several chunks. */
    String text="";
    public void characters(char[] ch,int start,int length)throws SAXException{
        // Each chunk is added to the text before, so the value set last holds the element's whole
        // text.
        text+=new String(ch,start,length);
        // Example: <type> 3 </type> builds up " 3 ", trims to "3" and sets type to 3. Because
        // value is recomputed for each chunk, a field can be set several times, and the last time
        // uses the whole text.
        String value=text.trim();//这个地方需要去空格，经过解析到这里会有一系统的空格，影响对log的判断。
        if(tagName!=null){
            //表示正在解析子节点
            if(!isStartNode){
                for(int i=0;i<list1.length;i++){
                    if(tagName.equals(list1[i])){
                        switch (i){
                            case 0:
                                // Integer.parseInt throws on empty or non-numeric text, and
                                // XML.readConfig catches that and returns an empty list.
                                type=Integer.parseInt(value);
                                break;
                            case 1:
                                preurl=value;
                                break;
                            case 2:
                                nexturl=value;
                                break;
                            case 3:
                                tips=Integer.parseInt(value);
                                break;
                            case 4:
                                // Boolean.parseBoolean gives true only for "true" in any letter
                                // case; any other text gives false.
                                edit=Boolean.parseBoolean(value);
                                break;
                        }
                    }
                }
            }else{
                for(int i=0;i<list2.length;i++){
                    if(tagName.equals(list2[i])){
                        switch (i){
                            case 0:
                                data.setLog(value);
                                break;
                            case 1:
                                data.setIcon(value);
                                break;
                            case 2:
                                data.setPreUrl(value);
                                break;
                            case 3:
                                data.setNextUrl(value);
                                break;
                            case 4:
                                data.setDelete(Boolean.parseBoolean(value));
                                break;
                        }
                    }
                }
            }
        }
    }
    private String tagName=null;
    public void startElement(String namespaceURI,String localName,String qName,Attributes atts)throws SAXException{
        // Defaults are copied when the item starts, so a list1 tag applies only to items that come
        // after it.
        if(localName.equals(item)){
            data=new DataNode();

            data.setType(type);
            data.setPreUrl(preurl);
            data.setNextUrl(nexturl);
            data.setTips(tips);
            data.setEdit(edit);

            // Nothing sets this back to false, so from the first item on, characters fills the
            // current node instead of the handler's defaults.
            isStartNode=true;
        }
        tagName=qName;
        // Clearing text here and in endElement keeps one element's text from running into the
        // next.
        text="";
    }
    public void endElement(String uri,String localName,String name)throws SAXException{
        if(localName.equals(item)){
            listNode.add(data);
        }
        tagName=null;
        text="";
    }
    /**
     * Prints each node with its index, then returns the handler's own list.
     */
    public ArrayList<DataNode> getDataList(){
        for(int i=0;i<listNode.size();i++){
            System.out.println(i+": "+listNode.get(i).toString());
        }
        return listNode;
    }

}
