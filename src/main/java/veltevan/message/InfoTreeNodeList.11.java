package veltevan.message;

import autoraidclass.AgentException;
import autoraidclass.Device;
import autoraidclass.EIException;
import autoraidclass.message.SetPageData;
import veltevan.MainFrame;
import veltevan.SetTextCall;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import tool.Tool;

public class InfoTreeNodeList implements SetTextCall {

	MainFrame mainFrame;

	/**
	 * Applies each recognised element under the nodes in nList as one separate write of page (4,
	 * 1) to the current device. Tag names and values are matched ignoring case. Returns retCode,
	 * which stays 0 in all cases.
	 */
	private int dskArrayParamParser(NodeList nList) {
		
		int retCode =0 ;
		
		boolean isChanged = false;
		// The same device and page object are reused for every write made in this call.
		Device device = mainFrame.getCurrentDevice().realDevice;
		SetPageData page = mainFrame.getCurrentDevice().ctlrParameter.setPageData;
		
		for(int i = 0; i < nList.getLength(); i++){
		    Node root = (Node)nList.item(i);
		    for(Node child = root.getFirstChild(); child != null; child = child.getNextSibling()){
		    	// The page is emptied and set to page number (4, 1) for every child. The priority
		    	// block does not clear the page itself and relies on this, so it never sends
		    	// blocks left from an earlier child.
		    	page.clearPageData();
	    		page.setPageNumber(4, 1);
		    	
		    	// Only element children are handled; whitespace text and comments between tags are
		    	// passed over.
		    	if(child.getNodeType() == Node.ELEMENT_NODE){
			    	
			    	/* The priority of a rebuild and a verify : DiskArrayPriority Begin */
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_Priority"))){
			    		// Reset per tag, so text that matches no known value skips the write.
			    		isChanged = false;
			    		if(child.getFirstChild() == null){
			    			// An empty element writes the device's own default rebuild priority
			    			// index from page 41, not a fixed number.
			    			page.addDataBlock(2L,0L,device.getPage41().getDefaultRebuildPriIndex());	
			    			isChanged = true;
			    		}
			    		else{
			    			// Only a text first child is read. An element whose first child is
			    			// anything else, such as a comment, sends nothing.
			    			if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
			    				Node fChild = child.getFirstChild();
						    	int[] priorityBlock = {2,0,0};
						    	String priority = null;
						    	if(fChild.getNodeValue() != null)
						    		priority = fChild.getNodeValue();
						    	else
						    		priority = mainFrame.getProperty("PriorityDefault");
						    	// Text is matched case-insensitively: Low sends 0, Normal 1,
						    	// Improved 2, High 3, and Default the page 41 index. Any other
						    	// text leaves isChanged false, so nothing is written.
						    	if(mainFrame.getProperty("PriorityDefault").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,device.getPage41().getDefaultRebuildPriIndex());
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityLow").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,0L);
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityNormal").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,1L);
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityImproved").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,2L);
						    		isChanged = true;
						    	}
						    	else if(mainFrame.getProperty("PriorityHigh").equalsIgnoreCase(priority)){
						    		page.addDataBlock(2L,0L,3L);
						    		isChanged = true;
						    	} 
			    			}
			    		}
			    		// Write failures are only logged. The loop goes on with the next child,
			    		// and the return code is not affected.
			    		try{
			    			if (isChanged)
			    				device.setPageData(page);
			    		}catch(EIException eiEx){
			    			Tool.printDebugMsg(eiEx);
			    			eiEx.printStackTrace();
			    		}catch(AgentException agEx){
			    			Tool.printDebugMsg(agEx);
			    			agEx.printStackTrace();
			    		}
			    	} // <DiskArrayPriority> tag
			    	
			    	// Tag checks are separate ifs, not else-ifs. Each block clears the page and
			    	// sets the page number again, so one tag's data blocks never go out with
			    	// another tag's write.
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_InitialWrite"))){
			    		page.clearPageData();
			    		page.setPageNumber(4, 1);
			    		
			    		isChanged = false;
			    		// An empty element sends 0, the same as Disabled; Enabled sends 1. The
			    		// RebuildWrite and NormalWrite blocks below follow the same rule.
			    		if(child.getFirstChild() == null){
				    		page.addDataBlock(3L, 2L, 0L);
				    		isChanged = true;
			    		}
			    		else{
			    			if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
			    				Node fChild  = child.getFirstChild();
				    			
				    			/* InitialWrite Begin */
				    			String init = null;
				    			if(fChild.getNodeValue() != null)
				    				init = fChild.getNodeValue();
				    			else
				    				init = mainFrame.getProperty("Disabled");
				    			if(mainFrame.getProperty("Disabled").equalsIgnoreCase(init)){
				    				page.addDataBlock(3L, 2L, 0L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("Enabled").equalsIgnoreCase(init)){
				    				page.addDataBlock(3L, 2L, 1L);
				    				isChanged = true;
				    			}
			    			}
			    		}
			    		try{
			    			if (isChanged)
			    				device.setPageData(page);
			    		}catch(EIException eiEx){
			    			Tool.printDebugMsg(eiEx);
			    			eiEx.printStackTrace();
			    		}catch(AgentException agEx){
			    			Tool.printDebugMsg(agEx);
			    			agEx.printStackTrace();
			    		}
			    		/* InitialWrite End */
			    	}
			    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_RebuildWrite"))){
			    		page.clearPageData();
						/* Rebuild write Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		page.addDataBlock(3L, 4L, 0L);
				    		isChanged = true;
			    		}
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				                Node fChild  = child.getFirstChild();
				    
				                String rebuild = null;
				                if(fChild.getNodeValue() != null)
				                	rebuild = fChild.getNodeValue();
				                else
				                	rebuild = mainFrame.getProperty("Disabled");
				    			if(mainFrame.getProperty("Disabled").equalsIgnoreCase(rebuild)){
				    				page.addDataBlock(3L, 4L, 0L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("Enabled").equalsIgnoreCase(rebuild)){
				    				page.addDataBlock(3L, 4L, 1L);
				    				isChanged = true;
				    			}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    	}
				    	/* Rebuild write End */
			    	}
			    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_NormalWrite"))){
			    		page.clearPageData();
				    	/* Normal Write Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		page.addDataBlock(3L, 1L, 0L);
				    		isChanged = true;
					    }
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				    			Node fChild  = child.getFirstChild();
				    			
				    			String normal = "2";
				    			if(fChild.getNodeValue() != null)
				    				normal = fChild.getNodeValue();
				    			if(mainFrame.getProperty("Disabled").equalsIgnoreCase(normal)){
				    				page.addDataBlock(3L, 1L, 0L);
				    				isChanged = true;
				    			}
				    			else if(mainFrame.getProperty("Enabled").equalsIgnoreCase(normal)){
				    				page.addDataBlock(3L, 1L, 1L);
				    				isChanged = true;
				    			}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    	}
				    	/* Normal Write End */
			    	}
			    				    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_ResponseTimeout"))){
			    		page.clearPageData();
				    	/* ResponseTimeout Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		// An empty element sends 65535, which no text value produces; text
				    		// maps Disable to 0 and the literal strings 160, 320 and 640 to 1, 2
				    		// and 3.
				    		page.addDataBlock(4L, 0L, 65535L);
				    		isChanged = true;
			    		}
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				                Node fChild  = child.getFirstChild();
				                
				                String strTime = null;
				                if(fChild.getNodeValue() != null)
				                	strTime = fChild.getNodeValue();
				                else
				                	strTime = mainFrame.getProperty("Disable");
				    			if(mainFrame.getProperty("Disable").equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 0L);
				    				isChanged = true;
				    			}
				    			else if("160".equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 1L);
				    				isChanged = true;
				    			}
				    			else if("320".equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 2L);
				    				isChanged = true;
				    			}
				    			else if("640".equalsIgnoreCase(strTime)){
				    				page.addDataBlock(4L, 0L, 3L);
				    				isChanged = true;
				    			}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    	}
				    	/* ResponseTimeout End */
			    	}
			    	
			    	if(child.getNodeName().equalsIgnoreCase(mainFrame.getSets("XML_TAG_DiskArray_AVOptimization"))){
			    		page.clearPageData();
			    		
				    	/* AV OPtimization Begin */
				    	page.setPageNumber(4, 1);
				    	
				    	isChanged = false;
				    	if(child.getFirstChild() == null){
				    		page.addDataBlock(5L, 1L, 0L);
				    		isChanged = true;
				    	}
				    	else{
				    		if(child.getFirstChild().getNodeType() == Node.TEXT_NODE){
				                Node fChild  = child.getFirstChild();
				                
				                String normal = null;
				                if(fChild.getNodeValue() != null)
				                	normal = fChild.getNodeValue();
				                else
				                	normal = mainFrame.getProperty("Disable");
				                if(normal.equalsIgnoreCase(mainFrame.getProperty("Disabled"))){
					    			page.addDataBlock(5L, 1L, 0L);
					    			isChanged = true;
					    		}
					    		else if(normal.equalsIgnoreCase("Fewer Streaming")){
					    			page.addDataBlock(5L, 1L, 1L);
					    			isChanged = true;
					    		}
					    		else if(normal.equalsIgnoreCase("Multiple Streaming")){
					    			page.addDataBlock(5L, 1L, 2L);
					    			isChanged = true;
					    		}
				    		}
				    	}
				    	try{
				    		if(isChanged)
				    			device.setPageData(page);
				    	}catch(EIException eiEx){
				    		Tool.printDebugMsg(eiEx);
				    		eiEx.printStackTrace();
				    	}catch(AgentException agEx){
				    		Tool.printDebugMsg(agEx);
				    		agEx.printStackTrace();
				    	}
			    	}
			    	/* AV Optimization End */
			    }
		    }
		}

		return retCode;
	}
}
