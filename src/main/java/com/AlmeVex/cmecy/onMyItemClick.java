/*
 * Callback receiving either a clicked DataNode or a float array with an int method.
 */
package com.AlmeVex.cmecy;

import com.AlmeVex.cmecy.xml.DataNode;

public interface onMyItemClick {  
    public void onClick(DataNode node);  
    public void onClick(float[] absorbValue,int method);  
}
