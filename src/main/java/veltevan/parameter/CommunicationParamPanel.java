/*
 * Builds and runs a Swing settings panel for a device's serial (COM) ports, its LAN interfaces
 * (IPv4, IPv6 and, on devices that support it, a second SlotB address set per LAN) and a list of
 * iSNS server addresses. Device values are read from the current device's controller parameters
 * into per-LAN 'cur' arrays and copied into matching 'sel' arrays, and the radios, combo boxes and
 * text fields gather the user's edits into the 'sel' side. One set of text fields is shared by all
 * LANs, so switching LAN first saves the shown fields into the old LAN's 'sel' slots and then
 * loads the new LAN, with curLanIdx marking which LAN is shown. Apply writes each changed COM
 * setting and each LAN with any changed value, copying 'sel' into 'cur'. iSNS additions and
 * deletions skip Apply and go to the device at once. The adapter classes at the end only forward
 * Swing events to the panel's handler methods.
 */
package veltevan.parameter;

import autoraidclass.AgentException;
import autoraidclass.EIException;
import autoraidclass.data.MyComboBox;

import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import veltevan.MainFrame;
import veltevan.SetTextCall;
import veltevan.dialog.DialogInput;
import veltevan.message.JOptionPanel;
import veltevan.tool.IPTextField;

import tool.Tool;

/**
 * <p>Title: CommunicationParameter</p>
 * <p>Description: Configuration Communications Parameters Panel </p>
 *
 */

public class CommunicationParamPanel extends JPanel implements SetTextCall {
  //basic data session
  MainFrame parent;

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout(); // verticalFlowLayout1
  GroupBox networkBox = new GroupBox(); // panel of Lan
  /**
   * Set in jbInit to true only when the device reports both iSCSI and iSNS support. It decides
   * whether jPanel13 with the option radios is shown, and refresh reloads the server list only
   * while it is true.
   */
  boolean isISNSEnable = false;
  // iSNS Function Initialize Components
  GroupBox ISNSGroup = new GroupBox();
  JPanel ISNSBtns = new JPanel();
  /**
   * Holds server addresses read through getPage69().getIPs(true). Only one row can be selected,
   * and the delete button follows the selection.
   */
  JList ISNSIPs = new JList();
  JButton ISNSAddBtn = new JButton();
  JButton ISNSDelBtn = new JButton();
  JPanel jPanel12 = new JPanel(); //panel for LAN Option
	/**
	 * jPanel13 holds the two rbCommOpt radios that switch the whole panel between the serial and
	 * network view and the iSNS view. It is added to the panel only when isISNSEnable is true.
	 */
	JPanel jPanel13 = new JPanel(); //panel for Communication Option
  JPanel jPanel14 = new JPanel(); //panel for IPV6 Option
	JPanel jPanel3 = new JPanel(); //panel for networkBox

  ButtonGroup groupRs232 = new ButtonGroup();   //button group of rs232
  /**
   * Replaced by a new group in initValue and in refresh, and each new group is filled with the LAN
   * radios built in that same call.
   */
  ButtonGroup groupNetwork;	 //button group of network
  ButtonGroup groupCommOpt;   //button group of communication options
  ButtonGroup groupNetworkType = new ButtonGroup();  //button group of network type
  ButtonGroup groupV6NetworkType = new ButtonGroup();  //button group of ipv6 network type

  BorderLayout borderLayout2 = new BorderLayout();
  GroupBox lanPortBox = new GroupBox();  //panel of Lan Paramters
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();  //VerticalFlowLayout
  JPanel jPanel4 = new JPanel();  //jPanel
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();  //vertical FlowLayout
  // below panel are for IPV4 interface
  JPanel jPanel10 = new JPanel();  //jPanel
  JPanel jPanel9 = new JPanel();   //jPanel
  JPanel jPanel8 = new JPanel();   //jPanel
  //below panel are for redundant IPV4 and for IPV6 interface
  JPanel jPanel20 = new JPanel();  //jPanel
  JPanel jPanel19 = new JPanel();  //jPanel
  JPanel jPanel18 = new JPanel();  //jPanel
  JPanel jPanel21 = new JPanel();  //jPanel
  JPanel jPanel22 = new JPanel();  //jPanel
  JPanel jPanel23 = new JPanel();  //jPanel
  JPanel jPanel24 = new JPanel();  //jPanel
  JPanel jPanel25 = new JPanel();
  JPanel jPanel26 = new JPanel();	//jPanel
  JPanel jPanel32 = new JPanel();
  
  JPanel jPanel2 = new JPanel();   //jPanel

  /**
   * Number of entries returned by getNetworkParameter. Every per-LAN array below has this length,
   * and each setParameter call allocates all of them again.
   */
  int lanCount; //lan count for ctl
  /**
   * Index of the LAN whose values the shared text fields show. rb_lan_actionPerformed saves the
   * fields into this slot before it moves the index, and the type radio handlers write only this
   * slot.
   */
  int curLanIdx=0; //the index of current lan setting
  /**
   * One radio per LAN, rebuilt by initValue and refresh. The listener on button i carries the
   * fixed index i, so button order must match the order of the per-LAN arrays.
   */
  JRadioButton[] rbutLan;  //lan radio button
  /**
   * Used only on IPv6-capable devices. Tab 0 is IPv4 and tab 1 is IPv6, and both tabs show the
   * same lanPortBox.
   */
  JTabbedPane tabPaneIPVer = new JTabbedPane();
	/**
	 * The array always has two slots. Index 0 shows COM ports, network and Apply, and index 1
	 * shows the iSNS group. The buttons themselves are created in initValue.
	 */
	JRadioButton[] rbCommOpt = new JRadioButton[2];
  //Information of current Lan
  int[] phyChNo; //physical channel no.
  /**
   * For each LAN, 'cur' holds the value last read from or sent to the device and 'sel' the value
   * being edited. IPv4 type codes are 0 static, 1 DHCP, 2 BOOTP, 3 RARP and 4 none. CfgIP sets a
   * cur type to -1 when that LAN fails validation.
   */
  int[] curNetTypeOfLan;	//current network type settings
  int[] selNetTypeOfLan;	   //Selected network type settings
  /**
   * IPv6 type codes are 0 static, 1 DHCP and 2 disabled. setParameter reads a device value of 0
   * with empty address, prefix and gateway as 2.
   */
  int[] curV6NetTypeOfLan;	//current ipv6 network type settings
  int[] selV6NetTypeOfLan;	   //Selected ipv6 network type settings
  String[] curIpAddressOfLan;	//current ip settings
  String[] curSubnetOfLan;    //current submask settings
  String[] curGatewayOfLan;   //current gateway settings
  String[] selIpAddressOfLan;	//selected ip
  String[] selSubnetOfLan;    //selected submask
  String[] selGatewayOfLan;   //selected gateway
  /**
   * The IPv6 "subnet" slots hold the prefix length shown next to the prefix-length label, not a
   * mask.
   */
  String[] curV6IpAddressOfLan;	//current ip settings
  String[] curV6SubnetOfLan;    //current submask settings
  String[] curV6GatewayOfLan;   //current gateway settings
  String[] selV6IpAddressOfLan;	//selected ipv6 settings
  String[] selV6SubnetOfLan;    //selected ipv6 settings
  String[] selV6GatewayOfLan;   //selected ipv6 settings
  
  /**
   * The SlotB address set per LAN. CfgIP compares and sends it only on redundant-IP devices for
   * LANs with an empty strManagePort. rb_lan_actionPerformed saves its fields on every LAN switch
   * when the device supports redundant IP.
   */
  String[] curRedundantIpAddressOfLan;	//current redundant ip settings
  String[] curRedundantSubnetOfLan;    //current redundant submask settings
  String[] curRedundantGatewayOfLan;   //current redundant gateway settings
  String[] selRedundantIpAddressOfLan;	//selected redundant ip settings
  String[] selRedundantSubnetOfLan;    //selected redundant submask settings
  String[] selRedundantGatewayOfLan;   //selected redundant gateway settings
  String[] curV6RedundantIpAddressOfLan;	//current redundant ip settings
  String[] curV6RedundantSubnetOfLan;    //current redundant submask settings
  String[] curV6RedundantGatewayOfLan;   //current redundant gateway settings
  String[] selV6RedundantIpAddressOfLan;	//selected redundant ip settings
  String[] selV6RedundantSubnetOfLan;    //selected redundant submask settings
  String[] selV6RedundantGatewayOfLan;   //selected redundant gateway settings
  /**
   * Shown in the group box title.
   */
  String[] macAddrOfLan;              //mac address
  /**
   * Per-LAN string from the network parameters. When it is empty the LAN radio reads "CH n" and,
   * on redundant-IP devices, the SlotB rows are shown. When it is non-empty the radio reads "LAN
   * n", the SlotB rows are hidden, and the box title gets the management-port note.
   */
  String[] strManagePort; //strManagePort
  //Information end

  //Network Information
  JRadioButton rb_none = new JRadioButton();  //none radio button
  /**
   * Disabled in jbInit, so a user cannot pick it. Code selects it when a LAN's type is 2.
   */
  JRadioButton rb_bootp = new JRadioButton();  //bootp radio button
  JRadioButton rb_rarp = new JRadioButton();  //rarp radio button
  JRadioButton rb_dhcp = new JRadioButton();  //dhcp radio button
  JRadioButton rb_static = new JRadioButton();  //static radio button

  JRadioButton rb_V6dhcp = new JRadioButton();  //dhcp radio button
  JRadioButton rb_V6static = new JRadioButton();  //static radio button
  JRadioButton rb_V6disable = new JRadioButton();  //disable radio button

  JLabel l_ipAddress = new JLabel();  //ip address label
  JLabel l_subnetMask = new JLabel();  //subnet mask label
  JLabel l_gateway = new JLabel();  //gateway label
  JLabel l_V6ipAddress = new JLabel();
  JLabel l_V6subnetMask = new JLabel();  //subnet mask label
  JLabel l_V6gateway = new JLabel();  //gateway label
  
  JLabel l_ipAddress_R = new JLabel();  //ip address label
  JLabel l_subnetMask_R = new JLabel();  //subnet mask label
  JLabel l_gateway_R = new JLabel();  //gateway label
  JLabel l_V6ipAddress_R = new JLabel();
  JLabel l_V6subnetMask_R = new JLabel();  //subnet mask label
  JLabel l_V6gateway_R = new JLabel();  //gateway label

  /**
   * The IPTextField instances are created in jbInit, with 4 for IPv4 fields and 6 for IPv6 fields.
   * The IPv6 prefix length uses a plain JTextField, which CfgIP checks against one to three
   * digits.
   */
  IPTextField tf_ipAddress =null; //ip address text field
  IPTextField tf_subnetMask =null; //subnetmask text field
  IPTextField tf_gateway =null; //gateway text field
  IPTextField tf_V6ipAddress =null;
  JTextField tf_V6subnetMask = new JTextField(); //subnetmask text field
  IPTextField tf_V6gateway =null; //gateway text field

  /**
   * The _R fields hold the SlotB address set and mirror the fields above in size, enabling and
   * use.
   */
  IPTextField tf_ipAddress_R =null; //ip address text field
  IPTextField tf_subnetMask_R =null; //subnetmask text field
  IPTextField tf_gateway_R =null; //gateway text field
  IPTextField tf_V6ipAddress_R =null;
  JTextField tf_V6subnetMask_R = new JTextField(); //subnetmask text field
  IPTextField tf_V6gateway_R =null; //gateway text field

  FlowLayout flowLayout5 = new FlowLayout();  //jpanel9 flow layout
  FlowLayout flowLayout6 = new FlowLayout();  //jpanel10 flow layout
  FlowLayout flowLayout7 = new FlowLayout();  //jpanel8 flow layout
  FlowLayout flowLayout8 = new FlowLayout();  //jpanel2 flow layout

  FlowLayout flowLayout10 = new FlowLayout();  //jpanel13 flow layout
  FlowLayout flowLayout14 = new FlowLayout();  //jpanel18 flow layout
  FlowLayout flowLayout15 = new FlowLayout();  //jpanel19 flow layout
  FlowLayout flowLayout16 = new FlowLayout();  //jpanel20 flow layout
  FlowLayout flowLayout17 = new FlowLayout();  //jpanel21 flow layout
  FlowLayout flowLayout18 = new FlowLayout();  //jpanel22 flow layout
  FlowLayout flowLayout19 = new FlowLayout();  //jpanel23 flow layout
  FlowLayout flowLayout20 = new FlowLayout();  //jpanel24 flow layout
  FlowLayout flowLayout21 = new FlowLayout();  //jpanel25 flow layout
  FlowLayout flowLayout22 = new FlowLayout();  //jpanel26 flow layout
  FlowLayout flowLayout23 = new FlowLayout();  //jpanel32 flow layout
  BorderLayout borderLayout3 = new BorderLayout();  //jpanel3 border layout
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();  //jpanel7 border layout
  BorderLayout borderLayout6 = new BorderLayout();

  JPanel jPanel7 = new JPanel(); //jpanel7
  GroupBox rs232Box = new GroupBox();  //rs232Box panel
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout3 = new FlowLayout(); //flow layout manager for baudrate
  GroupBox rs232PortBox = new GroupBox();  //rs232PortBox panel
  JPanel jPanel6 = new JPanel();
  VerticalFlowLayout verticalFlowLayout6 = new VerticalFlowLayout();

  /**
   * Each item is a baud rate. A combo index plus 3 is the rate index written to the device (see
   * setParameter and CfgCOMPort).
   */
  BaudRateComboBox cb_baudrate = new BaudRateComboBox();   //rs232 baudrate combobox

  FlowLayout flowLayout4 = new FlowLayout();
  JLabel l_baudrate = new JLabel();  //baudrate label
  JPanel jPanel5 = new JPanel();
  JComboBox cb_rs232Emulation = new JComboBox();  //rs232 term emulation combobox
  JLabel l_rs232Emulation = new JLabel();  //emulation label
  JPanel jPanel1 = new JPanel();
  JRadioButton rb_rs232_2 = new JRadioButton();  //rb2 of rs232
  VerticalFlowLayout verticalFlowLayout5 = new VerticalFlowLayout();
  JRadioButton rb_rs232_1 = new JRadioButton();   //rb1 of rs232

  int baudRate1=-1, baudRate2=-1, emu1=-1, emu2=-1;

  JPanel jPanel11 = new JPanel();
  JButton bt_apply = new JButton();
  FlowLayout flowLayout2 = new FlowLayout();

  /**
   * Five radio icons (normal, selected, pressed, rollover, rollover-selected) loaded in jbInit and
   * set on every radio the panel builds.
   */
  Icon  rb, rbs, rbp, rbr, rbrs;

  /**
   * For each COM port, 'cur' is the device value and 'sel' the edited one. Baud values are combo
   * indexes, that is the device rate index minus 3. Emulation values index the Disabled/Enabled
   * combo, 0 and 1.
   */
  int curEmulationOfCom1=0, curEmulationOfCom2=0, curBaudOfCom1=0, curBaudOfCom2=0;
  int selEmulationOfCom1=0, selEmulationOfCom2=0, selBaudOfCom1=0, selBaudOfCom2=0;
	/**
	 * Dialog helper taken from the parent frame. Prompts go through it, except the IP failure
	 * dialogs in CfgIP, which call JOptionPane directly.
	 */
	JOptionPanel msg;
  /**
	 * Construction Function
	 * @param parent the parent of this panel is MainFrame type
	 */
	public CommunicationParamPanel(MainFrame parent) {
    // msg is read from the parent before jbInit so that every listener built there can use it.
    this.parent =parent;
		msg = this.parent.msg;
    try {
      // jbInit builds the components and, through initValue, reads the device once. refresh then
      // updates the controller parameters, reads again and selects option 0 and LAN 0. Any
      // exception is only printed, leaving the panel as far as it got.
      jbInit();
      refresh();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
	/**
	 * Set method of parameters
	 */
	void setParameter()
  {
    // Each element is an int array where [0] is the terminal emulation and [1] the device baud
    // rate index. At least one element is needed, because element 0 is read without a size check.
    Vector v =parent.getCurrentDevice().ctlrParameter.getRs232Parameter();
    // With fewer than two ports the COM 2 radio is hidden, and the COM 2 fields keep the values
    // they held before.
    if(v.size()<2)
    {
      rb_rs232_2.setVisible(false);
        }

    int temp[][] = new int[v.size()][];
		temp[0] = (int[])v.elementAt(0);
		curEmulationOfCom1 = temp[0][0];
    // The device rate index is stored minus 3 so that it can index the baud combo. In dummy mode
    // the list starts at rate index 3 (2400 = (1<<3)*300), so device value 5 becomes combo index
    // 2, the 9600 entry. The subtraction changes that int array in place.
    temp[0][1]-=3;
		curBaudOfCom1 = temp[0][1];
		selEmulationOfCom1 = curEmulationOfCom1;
		selBaudOfCom1 = curBaudOfCom1;
    if(v.size()>1)
    {
			temp[1] = (int[])v.elementAt(1);
			curEmulationOfCom2 = temp[1][0];
      temp[1][1]-=3;
			curBaudOfCom2 = temp[1][1];
			selEmulationOfCom2 = curEmulationOfCom2;
			selBaudOfCom2 = curBaudOfCom2;
        }
		// Negative cur values are raised to 0 so that they can be used as combo indexes.
		if(curEmulationOfCom1<0)
			curEmulationOfCom1	=0;
		if(curBaudOfCom1<0)
			curBaudOfCom1		=0;
		if(curEmulationOfCom2<0)
			curEmulationOfCom2	=0;
		if(curBaudOfCom2<0)
			curBaudOfCom2		=0;

		// Each element is a String array describing one LAN: [0] IPv4 type, [1] MAC, [2] physical
		// channel, [3] strManagePort, [5] IPv6 type, [11..13] IPv4 address, mask and gateway,
		// [14..16] IPv6 address, prefix and gateway, [17..19] SlotB IPv4 and [20..22] SlotB IPv6.
		v =parent.getCurrentDevice().ctlrParameter.getNetworkParameter();
     lanCount =v.size();
     // Every per-LAN array is allocated again here, so any edit not yet applied is dropped on each
     // call.
     phyChNo =new int[lanCount];
     curNetTypeOfLan =new int[lanCount];
	 selNetTypeOfLan =new int[lanCount];
	 curV6NetTypeOfLan =new int[lanCount];
	 selV6NetTypeOfLan =new int[lanCount];

		curIpAddressOfLan =new String[lanCount];
		curSubnetOfLan =new String[lanCount];
		curGatewayOfLan =new String[lanCount];
	 curV6IpAddressOfLan =new String[lanCount];
	 curV6SubnetOfLan =new String[lanCount];
	 curV6GatewayOfLan =new String[lanCount];
	 
	 curRedundantIpAddressOfLan =new String[lanCount];
	 curRedundantSubnetOfLan =new String[lanCount];
	 curRedundantGatewayOfLan =new String[lanCount];
	 curV6RedundantIpAddressOfLan =new String[lanCount];
	 curV6RedundantSubnetOfLan =new String[lanCount];
	 curV6RedundantGatewayOfLan =new String[lanCount];

		selIpAddressOfLan =new String[lanCount];
		selSubnetOfLan =new String[lanCount];
		selGatewayOfLan =new String[lanCount];
	 selV6IpAddressOfLan =new String[lanCount];
	 selV6SubnetOfLan =new String[lanCount];
	 selV6GatewayOfLan =new String[lanCount];
	 
	 selRedundantIpAddressOfLan =new String[lanCount];
	 selRedundantSubnetOfLan =new String[lanCount];
	 selRedundantGatewayOfLan =new String[lanCount];
	 selV6RedundantIpAddressOfLan =new String[lanCount];
	 selV6RedundantSubnetOfLan =new String[lanCount];
	 selV6RedundantGatewayOfLan =new String[lanCount];

     macAddrOfLan =new String[lanCount];
		   strManagePort =new String[lanCount];
		   for(int i=0;i<v.size();i++)
     {
			   String[] lan =(String[])v.elementAt(i);
       // Integer.parseInt throws NumberFormatException when the type or channel field is not
       // numeric, which ends setParameter at that LAN.
       curNetTypeOfLan[i] =Integer.parseInt(lan[0]);
       curV6NetTypeOfLan[i] =Integer.parseInt(lan[5]);
       // An IPv6 type of 0 with no address, prefix or gateway is read as disabled (2). This is the
       // same rule CfgIP uses when it decides to send null IPv6 values.
       if(curV6NetTypeOfLan[i] == 0 &&
       		    lan[14].equals("") && lan[15].equals("") && lan[16].equals(""))
       {
       	curV6NetTypeOfLan[i] = 2;
           }
       macAddrOfLan[i] =lan[1];
       phyChNo[i] = Integer.parseInt(lan[2]);
			   strManagePort[i] =lan[3];

		       curIpAddressOfLan[i] =lan[11];
		       curSubnetOfLan[i] =lan[12];
		       curGatewayOfLan[i] =lan[13];

       // Every sel value starts equal to its cur value, so Apply sends nothing for a LAN until one
       // of its values is edited.
       selNetTypeOfLan[i] =curNetTypeOfLan[i];
		       selIpAddressOfLan[i] =curIpAddressOfLan[i];
		       selSubnetOfLan[i] =curSubnetOfLan[i];
		       selGatewayOfLan[i] =curGatewayOfLan[i];

       selV6NetTypeOfLan[i] =curV6NetTypeOfLan[i];

		       curV6IpAddressOfLan[i] =lan[14];
		       curV6SubnetOfLan[i] =lan[15];
		       curV6GatewayOfLan[i] =lan[16];

		       selV6IpAddressOfLan[i] =curV6IpAddressOfLan[i];
		       selV6SubnetOfLan[i] =curV6SubnetOfLan[i];
		       selV6GatewayOfLan[i] =curV6GatewayOfLan[i];
		       
		       curRedundantIpAddressOfLan[i] =lan[17];
		       curRedundantSubnetOfLan[i] =lan[18];
		       curRedundantGatewayOfLan[i] =lan[19];

		       selRedundantIpAddressOfLan[i] =curRedundantIpAddressOfLan[i];
		       selRedundantSubnetOfLan[i] =curRedundantSubnetOfLan[i];
		       selRedundantGatewayOfLan[i] =curRedundantGatewayOfLan[i];
		       
		       curV6RedundantIpAddressOfLan[i] =lan[20];
		       curV6RedundantSubnetOfLan[i] =lan[21];
		       curV6RedundantGatewayOfLan[i] =lan[22];

		       selV6RedundantIpAddressOfLan[i] =curV6RedundantIpAddressOfLan[i];
		       selV6RedundantSubnetOfLan[i] =curV6RedundantSubnetOfLan[i];
		       selV6RedundantGatewayOfLan[i] =curV6RedundantGatewayOfLan[i];
       
    }
    // The result of getIPs(true) is copied into a new Vector because setListData takes a Vector.
    Vector tmpVector = new Vector();
    try {
      // On UnknownHostException the list is shown empty.
      tmpVector = new Vector(parent.getCurrentDevice().realDevice.getPage69().getIPs(true));
    }
    catch(UnknownHostException e1) {
      e1.printStackTrace();
    }

    // setListData replaces the whole list, which clears any selection, so the delete button is
    // disabled to match.
    ISNSIPs.setListData(tmpVector);
    tmpVector = null;
    ISNSDelBtn.setEnabled(false);
    return;
  }
	/**
	 * component initialization
	 * @throws Exception
	 */
	void jbInit() throws Exception {
		// These fields are built here, not in their declarations, because IPTextField takes the
		// parent frame, and field initializers run before the constructor assigns parent.
		tf_ipAddress =new IPTextField(4,parent);
    tf_subnetMask =new IPTextField(4,parent);
    tf_gateway =new IPTextField(4,parent);
		tf_V6ipAddress =new IPTextField(6,parent);
		tf_V6gateway =new IPTextField(6,parent);
		
		tf_ipAddress_R =new IPTextField(4,parent);
    tf_subnetMask_R =new IPTextField(4,parent);
    tf_gateway_R =new IPTextField(4,parent);
		tf_V6ipAddress_R =new IPTextField(6,parent);
		tf_V6gateway_R =new IPTextField(6,parent);

		tabPaneIPVer.setTabPlacement(JTabbedPane.TOP);
		tabPaneIPVer.setBackground(MainFrame.secondBackground);
		tabPaneIPVer.setFont(new Font("Dialog", Font.BOLD, 13));
		tabPaneIPVer.setForeground(SystemColor.textHighlight);
		tabPaneIPVer.addChangeListener(new CommunicationParamPanel_tabPaneIPVer_changeAdapter(this));

//set icons
    rb =parent.getImageIcon("radioButton_none");
    rbs =parent.getImageIcon("radioButton_select");
    rbp =parent.getImageIcon("radioButton_press");
    rbr =parent.getImageIcon("radioButton_mouseIn");
    rbrs =parent.getImageIcon("radioButton_mouseInAndSelect");

		jPanel13.setLayout(flowLayout10);
		flowLayout10.setAlignment(FlowLayout.LEFT);
    jPanel3.setLayout(borderLayout3);
		jPanel12.setLayout(borderLayout4);
		jPanel14.setLayout(borderLayout6);
    borderLayout4.setVgap(0);
    borderLayout3.setVgap(0);
    borderLayout6.setVgap(0);
    jPanel4.setLayout(verticalFlowLayout2);
    jPanel7.setLayout(borderLayout5);
    jPanel8.setLayout(flowLayout7);
    jPanel9.setLayout(flowLayout5);
    jPanel10.setLayout(flowLayout6);

    //jpanel18, jpanel19 and jpanel20 are related with management port
		jPanel18.setLayout(flowLayout14);
		jPanel19.setLayout(flowLayout15);
		jPanel20.setLayout(flowLayout16);

		jPanel21.setLayout(flowLayout17);
		jPanel22.setLayout(flowLayout18);
		jPanel23.setLayout(flowLayout19);
		//jpanel24, jpanel25 and jpanel26 are related with management port
		jPanel24.setLayout(flowLayout20);
    jPanel25.setLayout(flowLayout21);
    jPanel26.setLayout(flowLayout22);

		lanPortBox.setLayout(verticalFlowLayout3);
		verticalFlowLayout2.setHgap(10);
		verticalFlowLayout2.setVgap(0);
		jPanel4.setBackground(MainFrame.secondBackground);
		jPanel4.setDebugGraphicsOptions(0);
		jPanel4.setMaximumSize(new Dimension(95, 110));
		jPanel4.setMinimumSize(new Dimension(95, 110));
		jPanel4.setPreferredSize(new Dimension(95, 110));
		rb_none.setBackground(MainFrame.secondBackground);
    // Radio texts come from parent.getProperty keys. setText later applies the same keys again.
    rb_none.setText(parent.getProperty("None"));
		rb_none.addActionListener(new CommunicationParamPanel_rb_none_actionAdapter(this));
		rb_bootp.setBackground(MainFrame.secondBackground);
		rb_bootp.setEnabled(false);
    rb_bootp.setText(parent.getProperty("BOOTP"));
		rb_bootp.addActionListener(new CommunicationParamPanel_rb_bootp_actionAdapter(this));
		rb_rarp.setBackground(MainFrame.secondBackground);
    rb_rarp.setText(parent.getProperty("RARP"));
		rb_rarp.addActionListener(new CommunicationParamPanel_rb_rarp_actionAdapter(this));
		rb_dhcp.setBackground(MainFrame.secondBackground);
    rb_dhcp.setText(parent.getProperty("DHCP"));
		rb_dhcp.addActionListener(new CommunicationParamPanel_rb_dhcp_actionAdapter(this));
		rb_static.setBackground(MainFrame.secondBackground);
    rb_static.setText(parent.getProperty("Static"));
		rb_static.addActionListener(new CommunicationParamPanel_rb_static_actionAdapter(this));
		rb_V6dhcp.setBackground(MainFrame.secondBackground);
    rb_V6dhcp.setText(parent.getProperty("DHCP"));
		rb_V6dhcp.addActionListener(new CommunicationParamPanel_rb_V6dhcp_actionAdapter(this));
		rb_V6static.setBackground(MainFrame.secondBackground);
    rb_V6static.setText(parent.getProperty("Static"));
		rb_V6static.addActionListener(new CommunicationParamPanel_rb_V6static_actionAdapter(this));
		rb_V6disable.setBackground(MainFrame.secondBackground);
    rb_V6disable.setText(parent.getProperty("Disabled"));
		rb_V6disable.addActionListener(new CommunicationParamPanel_rb_V6disable_actionAdapter(this));
		// On redundant-IP devices the first and second address sets get the prefixes SlotA and
		// SlotB. This first labelling depends only on device support and is replaced after
		// initValue.
		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
		{
			l_ipAddress.setText("SlotA "+parent.getProperty("cfgParaPaneIpAddr")+": ");      //ip addressss
			l_subnetMask.setText("SlotA "+parent.getProperty("cfgParaPaneIpSubMask")+": ");    //subnetmask
			l_gateway.setText("SlotA "+parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway

			l_V6ipAddress.setText("SlotA "+parent.getProperty("cfgParaPaneIpv6Addr")+": ");      //ipv6 addressss
			l_V6subnetMask.setText("SlotA "+parent.getProperty("cfgParaPanePrefixLen")+": ");    //prefixlen
			l_V6gateway.setText("SlotA "+parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway
			
			l_ipAddress_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpAddr")+": ");      //ip addressss
			l_subnetMask_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpSubMask")+": ");    //subnetmask
			l_gateway_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway

			l_V6ipAddress_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpv6Addr")+": ");      //ipv6 addressss
			l_V6subnetMask_R.setText("SlotB "+parent.getProperty("cfgParaPanePrefixLen")+": ");    //prefixlen
			l_V6gateway_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway
		}
		else
		{
			l_ipAddress.setText(parent.getProperty("cfgParaPaneIpAddr")+": ");      //ip addressss
			l_subnetMask.setText(parent.getProperty("cfgParaPaneIpSubMask")+": ");    //subnetmask
			l_gateway.setText(parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway

			l_V6ipAddress.setText(parent.getProperty("cfgParaPaneIpv6Addr")+": ");      //ipv6 addressss
			l_V6subnetMask.setText(parent.getProperty("cfgParaPanePrefixLen")+": ");    //prefixlen
			l_V6gateway.setText(parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway
			
			l_ipAddress_R.setText(parent.getProperty("cfgParaPaneIpAddr")+": ");      //ip addressss
			l_subnetMask_R.setText(parent.getProperty("cfgParaPaneIpSubMask")+": ");    //subnetmask
			l_gateway_R.setText(parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway

			l_V6ipAddress_R.setText(parent.getProperty("cfgParaPaneIpv6Addr")+": ");      //ipv6 addressss
			l_V6subnetMask_R.setText(parent.getProperty("cfgParaPanePrefixLen")+": ");    //prefixlen
			l_V6gateway_R.setText(parent.getProperty("cfgParaPaneIpGeteway")+": ");       //gateway
		}
    l_ipAddress.setMaximumSize(new Dimension(150, 20));
    l_ipAddress.setMinimumSize(new Dimension(150, 20));
    l_ipAddress.setPreferredSize(new Dimension(150, 20));
    l_subnetMask.setMaximumSize(new Dimension(150, 20));
    l_subnetMask.setMinimumSize(new Dimension(150, 20));
    l_subnetMask.setPreferredSize(new Dimension(150, 20));
    l_gateway.setMaximumSize(new Dimension(150, 20));
    l_gateway.setMinimumSize(new Dimension(150, 20));
    l_gateway.setPreferredSize(new Dimension(150, 20));
    l_V6ipAddress.setMaximumSize(new Dimension(150, 20));
    l_V6ipAddress.setMinimumSize(new Dimension(150, 20));
    l_V6ipAddress.setPreferredSize(new Dimension(150, 20));
    l_V6subnetMask.setMaximumSize(new Dimension(150, 20));
    l_V6subnetMask.setMinimumSize(new Dimension(150, 20));
    l_V6subnetMask.setPreferredSize(new Dimension(150, 20));
    l_V6gateway.setMaximumSize(new Dimension(150, 20));
    l_V6gateway.setMinimumSize(new Dimension(150, 20));
    l_V6gateway.setPreferredSize(new Dimension(150, 20));

    l_ipAddress_R.setMaximumSize(new Dimension(150, 20));
    l_ipAddress_R.setMinimumSize(new Dimension(150, 20));
    l_ipAddress_R.setPreferredSize(new Dimension(150, 20));
    l_subnetMask_R.setMaximumSize(new Dimension(150, 20));
    l_subnetMask_R.setMinimumSize(new Dimension(150, 20));
    l_subnetMask_R.setPreferredSize(new Dimension(150, 20));
    l_gateway_R.setMaximumSize(new Dimension(150, 20));
    l_gateway_R.setMinimumSize(new Dimension(150, 20));
    l_gateway_R.setPreferredSize(new Dimension(150, 20));
    l_V6ipAddress_R.setMaximumSize(new Dimension(150, 20));
    l_V6ipAddress_R.setMinimumSize(new Dimension(150, 20));
    l_V6ipAddress_R.setPreferredSize(new Dimension(150, 20));
    l_V6subnetMask_R.setMaximumSize(new Dimension(150, 20));
    l_V6subnetMask_R.setMinimumSize(new Dimension(150, 20));
    l_V6subnetMask_R.setPreferredSize(new Dimension(150, 20));
    l_V6gateway_R.setMaximumSize(new Dimension(150, 20));
    l_V6gateway_R.setMinimumSize(new Dimension(150, 20));
    l_V6gateway_R.setPreferredSize(new Dimension(150, 20));

    flowLayout7.setAlignment(FlowLayout.LEFT);
    flowLayout7.setHgap(0);
    flowLayout7.setVgap(0);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    flowLayout5.setHgap(0);
    flowLayout5.setVgap(0);
    flowLayout6.setAlignment(FlowLayout.LEFT);
    flowLayout6.setHgap(0);
    flowLayout6.setVgap(0);

	jPanel32.setLayout(flowLayout23);
	jPanel2.setLayout(flowLayout8);
	flowLayout8.setAlignment(FlowLayout.LEFT);
	flowLayout8.setHgap(0);
	flowLayout8.setVgap(0);
	flowLayout14.setAlignment(FlowLayout.LEFT);
	flowLayout14.setHgap(0);
	flowLayout14.setVgap(0);
	flowLayout15.setAlignment(FlowLayout.LEFT);
	flowLayout15.setHgap(0);
	flowLayout15.setVgap(0);
	flowLayout16.setAlignment(FlowLayout.LEFT);
	flowLayout16.setHgap(0);
	flowLayout16.setVgap(0);
	flowLayout17.setAlignment(FlowLayout.LEFT);
    flowLayout17.setHgap(0);
    flowLayout17.setVgap(0);
    flowLayout18.setAlignment(FlowLayout.LEFT);
    flowLayout18.setHgap(0);
    flowLayout18.setVgap(0);
    flowLayout19.setAlignment(FlowLayout.LEFT);
    flowLayout19.setHgap(0);
    flowLayout19.setVgap(0);
    flowLayout20.setAlignment(FlowLayout.LEFT);
    flowLayout20.setHgap(0);
    flowLayout20.setVgap(0);
    flowLayout21.setAlignment(FlowLayout.LEFT);
    flowLayout21.setHgap(0);
    flowLayout21.setVgap(0);
    flowLayout22.setAlignment(FlowLayout.LEFT);
    flowLayout22.setHgap(0);
    flowLayout22.setVgap(0);
	flowLayout23.setAlignment(FlowLayout.LEFT);
	flowLayout23.setHgap(0);
	flowLayout23.setVgap(0);
    tf_ipAddress.setMinimumSize(new Dimension(105, 24));
    tf_ipAddress.setPreferredSize(new Dimension(105, 24));
    tf_subnetMask.setMinimumSize(new Dimension(105, 24));
    tf_subnetMask.setPreferredSize(new Dimension(105, 24));
    tf_gateway.setMinimumSize(new Dimension(105, 24));
    tf_gateway.setPreferredSize(new Dimension(105, 24));
    tf_V6ipAddress.setMinimumSize(new Dimension(250, 24));
    tf_V6ipAddress.setPreferredSize(new Dimension(250, 24));
    tf_V6subnetMask.setMinimumSize(new Dimension(40, 24));
    tf_V6subnetMask.setPreferredSize(new Dimension(40, 24));
    tf_V6gateway.setMinimumSize(new Dimension(250, 24));
    tf_V6gateway.setPreferredSize(new Dimension(250, 24));
    
    tf_ipAddress_R.setMinimumSize(new Dimension(105, 24));
    tf_ipAddress_R.setPreferredSize(new Dimension(105, 24));
    tf_subnetMask_R.setMinimumSize(new Dimension(105, 24));
    tf_subnetMask_R.setPreferredSize(new Dimension(105, 24));
    tf_gateway_R.setMinimumSize(new Dimension(105, 24));
    tf_gateway_R.setPreferredSize(new Dimension(105, 24));
    tf_V6ipAddress_R.setMinimumSize(new Dimension(250, 24));
    tf_V6ipAddress_R.setPreferredSize(new Dimension(250, 24));
    tf_V6subnetMask_R.setMinimumSize(new Dimension(40, 24));
    tf_V6subnetMask_R.setPreferredSize(new Dimension(40, 24));
    tf_V6gateway_R.setMinimumSize(new Dimension(250, 24));
    tf_V6gateway_R.setPreferredSize(new Dimension(250, 24));

		verticalFlowLayout3.setHgap(0);
		jPanel7.setBackground(MainFrame.secondBackground);
    rs232Box.setLabel(parent.getProperty("cfgParaPaneIpRs232Port"));
    rs232Box.setLayout(borderLayout1);
    jPanel12.setBackground(MainFrame.secondBackground);
    jPanel14.setBackground(MainFrame.secondBackground);
    jPanel3.setBackground(MainFrame.secondBackground);
		jPanel13.setBackground(MainFrame.secondBackground);
    flowLayout3.setVgap(0);
    flowLayout3.setHgap(0);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    rs232PortBox.setLayout(verticalFlowLayout6);
    rs232PortBox.setLabel(parent.getProperty("COM")+ " 1");
    jPanel6.setLayout(flowLayout4);
    jPanel6.setBackground(MainFrame.secondBackground);
    jPanel6.setMinimumSize(new Dimension(345, 26));
    jPanel6.setPreferredSize(new Dimension(345, 26));

    verticalFlowLayout6.setHgap(0);
    verticalFlowLayout6.setVgap(0);
		cb_baudrate.setPreferredSize(new Dimension(100, 26));
		cb_baudrate.setMinimumSize(new Dimension(100, 26));
		cb_baudrate.setPreferredSize(new Dimension(100, 26));
		cb_baudrate.setMinimumSize(new Dimension(100, 26));

    // Index 0 is Disabled and 1 is Enabled, and these indexes are the emulation values stored and
    // sent for each COM port. The items are added before the listener, so filling the list does
    // not reach the handler.
    cb_rs232Emulation.addItem(parent.getProperty("Disabled"));
    cb_rs232Emulation.addItem(parent.getProperty("Enabled"));
    // makeItemStrings fills the list from the device's min and max rate index, or with fixed
    // entries in dummy mode. At this point curBaudOfCom1 is still 0 because setParameter has not
    // run, and the listener is added only on the next line.
    cb_baudrate.makeItemStrings();
		cb_baudrate.setSelectedIndex(curBaudOfCom1);
    cb_baudrate.addActionListener(new CommunicationParamPanel_cb_baudrate_actionAdapter(this));
    flowLayout4.setVgap(0);
    flowLayout4.setHgap(0);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    l_baudrate.setText(parent.getProperty("cfgParaPaneBaudRate")+": ");
    l_baudrate.setPreferredSize(new Dimension(125, 20));
    l_baudrate.setMinimumSize(new Dimension(125, 20));
    l_baudrate.setMaximumSize(new Dimension(125, 20));
    jPanel5.setLayout(flowLayout3);
    jPanel5.setBackground(MainFrame.secondBackground);
    jPanel5.setMinimumSize(new Dimension(345, 26));
    jPanel5.setPreferredSize(new Dimension(345, 26));

    cb_rs232Emulation.setPreferredSize(new Dimension(100, 26));
    cb_rs232Emulation.setMinimumSize(new Dimension(100, 26));
    cb_rs232Emulation.addActionListener(new CommunicationParamPanel_cb_rs232Emulation_actionAdapter(this));
    l_rs232Emulation.setText(parent.getProperty("cfgParaPaneTermEmu")+": ");
    l_rs232Emulation.setPreferredSize(new Dimension(125, 20));
    l_rs232Emulation.setMinimumSize(new Dimension(125, 20));
    l_rs232Emulation.setMaximumSize(new Dimension(125, 20));
    jPanel1.setLayout(verticalFlowLayout5);
    jPanel1.setBackground(MainFrame.secondBackground);
    jPanel1.setMaximumSize(new Dimension(95, 80));
    jPanel1.setMinimumSize(new Dimension(95, 80));
    jPanel1.setPreferredSize(new Dimension(95, 80));
    rb_rs232_2.setBackground(MainFrame.secondBackground);
    rb_rs232_2.setPreferredSize(new Dimension(70, 20));
    rb_rs232_2.setMinimumSize(new Dimension(70, 20));
    rb_rs232_2.setMaximumSize(new Dimension(70, 20));
    rb_rs232_2.setText(parent.getProperty("COM")+" 2");
		rb_rs232_2.addActionListener(new CommunicationParamPanel_rb_rs232_2_actionAdapter(this));
    verticalFlowLayout5.setHgap(10);
    verticalFlowLayout5.setVgap(0);
    rb_rs232_1.setBackground(MainFrame.secondBackground);
    rb_rs232_1.setPreferredSize(new Dimension(70, 20));
    rb_rs232_1.setMinimumSize(new Dimension(70, 20));
    rb_rs232_1.setMaximumSize(new Dimension(70, 20));
    // COM 1 is the starting port. The port box label set above to the COM 1 text is what the combo
    // handlers compare to decide which port they are editing.
    rb_rs232_1.setSelected(true);
    rb_rs232_1.setText(parent.getProperty("COM")+" 1");
		rb_rs232_1.addActionListener(new CommunicationParamPanel_rb_rs232_1_actionAdapter(this));
    bt_apply.setBackground(MainFrame.buttonColor);
    bt_apply.setActionCommand(parent.getProperty("ButApply"));
    bt_apply.setText(parent.getProperty("ButApply"));
		bt_apply.addActionListener(new CommunicationParamPanel_bt_apply_actionAdapter(this));
    jPanel11.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.CENTER);
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(0);
    this.setBackground(MainFrame.secondBackground);
    this.setEnabled(true);
    this.setMinimumSize(new Dimension(489, 320));
    jPanel32.setBackground(MainFrame.secondBackground);
    jPanel32.setDebugGraphicsOptions(0);
    jPanel32.setMinimumSize(new Dimension(345, 24));
    jPanel32.setPreferredSize(new Dimension(345, 24));
    jPanel2.setBackground(MainFrame.secondBackground);
    jPanel2.setDebugGraphicsOptions(0);
    jPanel2.setMinimumSize(new Dimension(345, 24));
    jPanel2.setPreferredSize(new Dimension(345, 24));
    jPanel8.setBackground(MainFrame.secondBackground);
    jPanel8.setDebugGraphicsOptions(0);
    jPanel8.setMinimumSize(new Dimension(400, 24));
    jPanel8.setPreferredSize(new Dimension(400, 24));
    jPanel9.setBackground(MainFrame.secondBackground);
    jPanel9.setDebugGraphicsOptions(0);
    jPanel9.setMinimumSize(new Dimension(400, 24));
    jPanel9.setPreferredSize(new Dimension(400, 24));
    jPanel10.setBackground(MainFrame.secondBackground);
    jPanel10.setDebugGraphicsOptions(0);
    jPanel10.setMinimumSize(new Dimension(400, 24));
    jPanel10.setPreferredSize(new Dimension(400, 24));

    jPanel18.setBackground(MainFrame.secondBackground);
    jPanel18.setDebugGraphicsOptions(0);
    jPanel18.setMinimumSize(new Dimension(400, 24));
    jPanel18.setPreferredSize(new Dimension(400, 24));
    jPanel19.setBackground(MainFrame.secondBackground);
    jPanel19.setDebugGraphicsOptions(0);
    jPanel19.setMinimumSize(new Dimension(400, 24));
    jPanel19.setPreferredSize(new Dimension(400, 24));
    jPanel20.setBackground(MainFrame.secondBackground);
    jPanel20.setDebugGraphicsOptions(0);
    jPanel20.setMinimumSize(new Dimension(400, 24));
    jPanel20.setPreferredSize(new Dimension(400, 24));

    jPanel21.setBackground(MainFrame.secondBackground);
    jPanel21.setDebugGraphicsOptions(0);
    jPanel21.setMinimumSize(new Dimension(400, 24));
    jPanel21.setPreferredSize(new Dimension(400, 24));
    jPanel22.setBackground(MainFrame.secondBackground);
    jPanel22.setDebugGraphicsOptions(0);
    jPanel22.setMinimumSize(new Dimension(400, 24));
	jPanel22.setPreferredSize(new Dimension(400, 24));
    jPanel23.setBackground(MainFrame.secondBackground);
    jPanel23.setDebugGraphicsOptions(0);
    jPanel23.setMinimumSize(new Dimension(400, 24));
    jPanel23.setPreferredSize(new Dimension(400, 24));
    jPanel24.setBackground(MainFrame.secondBackground);
    jPanel24.setDebugGraphicsOptions(0);
    jPanel24.setMinimumSize(new Dimension(400, 24));
    jPanel24.setPreferredSize(new Dimension(400, 24));
    jPanel25.setBackground(MainFrame.secondBackground);
    jPanel25.setDebugGraphicsOptions(0);
    jPanel25.setMinimumSize(new Dimension(400, 24));
    jPanel25.setPreferredSize(new Dimension(400, 24));
    jPanel26.setBackground(MainFrame.secondBackground);
    jPanel26.setDebugGraphicsOptions(0);
    jPanel26.setMinimumSize(new Dimension(400, 24));
    jPanel26.setPreferredSize(new Dimension(400, 24));
    jPanel11.setBackground(MainFrame.secondBackground);
		jPanel2.add(rb_static, null);
		jPanel2.add(rb_dhcp, null);
		jPanel2.add(rb_rarp, null);
		jPanel2.add(rb_bootp, null);
		jPanel2.add(rb_none, null);

		jPanel32.add(rb_V6static, null);
		jPanel32.add(rb_V6dhcp, null);
		jPanel32.add(rb_V6disable, null);

		// None stays hidden but remains in its button group, so code can still select it for type
		// code 4.
		rb_none.setVisible(false);

		this.setLayout(verticalFlowLayout1);
		networkBox.setLabel(parent.getProperty("cfgParaPaneNetInterface"));
		networkBox.setLayout(borderLayout2);
		// iSNS relate
		ISNSGroup.setLayout(new FlowLayout(FlowLayout.LEFT));
		ISNSGroup.setLabel(parent.getProperty("cfgParaPaneISNS"));
		ISNSIPs.setModel(new DefaultListModel());
		ISNSIPs.setBorder(BorderFactory.createTitledBorder(parent.getProperty("cfgParaPaneISNS_ServerList")));
		ISNSIPs.setMinimumSize(new Dimension(150,100));
		ISNSIPs.setPreferredSize(new Dimension(150,100));
		ISNSIPs.setMaximumSize(new Dimension(150,100));
		ISNSIPs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The delete button is enabled only while a row is selected and the list has focus. Events
		// that arrive while the list lacks focus are ignored, and the button keeps its state.
		ISNSIPs.addListSelectionListener(new ListSelectionListener() {
		  public void valueChanged(ListSelectionEvent e) {
			  if(e==null|!ISNSIPs.isFocusOwner())
		    		return;
		    	if(ISNSIPs.getSelectedIndex()>=0)
		    		ISNSDelBtn.setEnabled(true);
		    	else
		    		ISNSDelBtn.setEnabled(false);
		    }

        }
      );

		ISNSBtns.setLayout(new VerticalFlowLayout());
		ISNSBtns.setBackground(MainFrame.secondBackground);

		ISNSAddBtn.setText(parent.getProperty("cfgParaPaneISNS_AddAServerIP"));
		ISNSDelBtn.setText(parent.getProperty("cfgParaPaneISNS_DelAServerIP"));

		// Deletes the selected server address on the device at once, using getDelIPPageData and
		// setPageData. The list itself is not changed here; setParameter and refresh read it
		// again. Each exception type prints its trace and shows the same delete-failure error.
		ISNSDelBtn.addActionListener(new ActionListener(){
		  public void actionPerformed(ActionEvent e) {
			  if(ISNSIPs.getSelectedIndex()<0)
		    		return;
		    	String IP = (String)ISNSIPs.getSelectedValue();
		    	try {
		    		parent.getCurrentDevice().realDevice.setPageData(parent.getCurrentDevice().realDevice.getPage69().getDelIPPageData(false,IP));
		    		msg.showMessageDialog(parent.getProperty("cfgParaPaneMsg_2"));
		    	} catch (AgentException e1) {
					e1.printStackTrace();
					msg.showMessageDialog(parent.getProperty("cfgParaPaneISNS_Msg_DelIPFail")+"!", parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
				} catch (EIException e1) {
					e1.printStackTrace();
					msg.showMessageDialog(parent.getProperty("cfgParaPaneISNS_Msg_DelIPFail")+"!", parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
				} catch (UnknownHostException e1) {
					e1.printStackTrace();
					msg.showMessageDialog(parent.getProperty("cfgParaPaneISNS_Msg_DelIPFail")+"!", parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
				}
		    	return;
		    }
        }
      );

		// Asks for one address and returns on Cancel. It rejects text that MainFrame.isValidIp
		// refuses, and otherwise sends an add request to the device at once. Any exception during
		// the send shows the add-failure error.
		ISNSAddBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DialogInput dlg = new DialogInput(parent,
												parent.getProperty("cfgParaPaneISNS_AddAServerIP"),
												parent.getProperty("cfgParaPaneISNS_IPAddress"));
				// Show() returns an array whose first element is the typed text. flagCancel is
				// read only after Show() returns, so the text is taken even when the dialog was
				// cancelled and is then ignored.
				String IP = dlg.Show()[0];
				if(dlg.flagCancel)
					return;
				else if(!MainFrame.isValidIp(IP)) {
					msg.showMessageDialog(parent.getProperty("Msg_Error_InvalidIP")+"!",
							                    parent.getProperty("MessageTitleError"),
							                    JOptionPane.ERROR_MESSAGE);
					return;
				}
				try {
					parent.getCurrentDevice().realDevice.setPageData(
							parent.getCurrentDevice().realDevice.getPage69().getAddIPPageData(false,IP));
					msg.showMessageDialog(parent.getProperty("cfgParaPaneMsg_2"));
				} catch (Exception ee) {
					Tool.printDebugMsg(ee);
					msg.showMessageDialog(parent.getProperty("cfgParaPaneISNS_Msg_AddIPFail")+"!",
												parent.getProperty("MessageTitleError"),
							    	            JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		});
		// Enable / Disable iSNS Funcion
		isISNSEnable =
			parent.getCurrentDevice().realDevice.isISCSI() && parent.getCurrentDevice().realDevice.supportISNS();
		ISNSDelBtn.setEnabled(false);
		ISNSBtns.add(ISNSAddBtn, null);
		ISNSBtns.add(ISNSDelBtn, null);
		ISNSGroup.add(new JScrollPane(ISNSIPs), null);
		ISNSGroup.add(ISNSBtns, null);

		// The option radios appear only with iSNS, so without it the panel shows only the serial
		// and network view.
		if(isISNSEnable)
			this.add(jPanel13, null);
		this.add(rs232Box, null);
		this.add(networkBox, null);
	  networkBox.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel4, BorderLayout.WEST);
		// On IPv6 devices the LAN box sits inside tab 0 of the tab pane. Otherwise jPanel12 goes
		// directly in the centre and there are no tabs.
		tabPaneIPVer.removeAll();
		if(parent.getCurrentDevice().realDevice.supportIPV6())
		{
			jPanel3.add(tabPaneIPVer, BorderLayout.CENTER);
			tabPaneIPVer.add(jPanel12, "IPV4");
      tabPaneIPVer.add(jPanel14, "IPV6");
			jPanel12.add(lanPortBox, BorderLayout.CENTER);
		}
		else
		{
			jPanel3.add(jPanel12, BorderLayout.CENTER);
			jPanel12.add(lanPortBox, BorderLayout.CENTER);
		}

    // SlotB rows start visible only on devices that support redundant IP. rb_lan_actionPerformed
    // later hides them for LANs with a non-empty strManagePort.
    boolean bVisible = parent.getCurrentDevice().realDevice.supportRedundantIP();
		jPanel18.setVisible(bVisible);
		jPanel19.setVisible(bVisible);
		jPanel20.setVisible(bVisible);
		jPanel24.setVisible(bVisible);
		jPanel25.setVisible(bVisible);
		jPanel26.setVisible(bVisible);

		// lanPortBox starts with the IPv4 type radios and rows. tabPaneIPVer_stateChanged swaps in
		// the IPv6 rows when tab 1 is chosen.
		lanPortBox.add(jPanel2, null);
		lanPortBox.add(jPanel8, null);
		lanPortBox.add(jPanel9, null);
		lanPortBox.add(jPanel10, null);

		lanPortBox.add(jPanel18, null);
		lanPortBox.add(jPanel19, null);
		lanPortBox.add(jPanel20, null);

		jPanel8.add(l_ipAddress, null);
		jPanel8.add(tf_ipAddress, null);
    jPanel9.add(l_subnetMask, null);
    jPanel9.add(tf_subnetMask, null);
    jPanel10.add(l_gateway, null);
    jPanel10.add(tf_gateway, null);
	jPanel21.add(l_V6ipAddress, null);
	jPanel21.add(tf_V6ipAddress, null);
	jPanel22.add(l_V6subnetMask, null);
    jPanel22.add(tf_V6subnetMask, null);
    jPanel23.add(l_V6gateway, null);
    jPanel23.add(tf_V6gateway, null);
    
    jPanel18.add(l_ipAddress_R, null);
	jPanel18.add(tf_ipAddress_R, null);
	jPanel19.add(l_subnetMask_R, null);
    jPanel19.add(tf_subnetMask_R, null);
    jPanel20.add(l_gateway_R, null);
    jPanel20.add(tf_gateway_R, null);
	jPanel24.add(l_V6ipAddress_R, null);
	jPanel24.add(tf_V6ipAddress_R, null);
	jPanel25.add(l_V6subnetMask_R, null);
    jPanel25.add(tf_V6subnetMask_R, null);
    jPanel26.add(l_V6gateway_R, null);
    jPanel26.add(tf_V6gateway_R, null);
    
    this.add(jPanel11, null);
    jPanel11.add(bt_apply, null);

		// The groups make each set of type radios mutually exclusive, so setSelected on one radio
		// clears the others in its set.
		groupNetworkType.add(rb_static);
		groupNetworkType.add(rb_dhcp);
		groupNetworkType.add(rb_rarp);
		groupNetworkType.add(rb_bootp);
		groupNetworkType.add(rb_none);

		groupV6NetworkType.add(rb_V6static);
		groupV6NetworkType.add(rb_V6dhcp);
		groupV6NetworkType.add(rb_V6disable);

    rs232Box.add(jPanel7, BorderLayout.CENTER);
		jPanel1.add(rb_rs232_1, null);
		jPanel1.add(rb_rs232_2, null);
    jPanel7.add(jPanel1, BorderLayout.WEST);
    jPanel7.add(rs232PortBox, BorderLayout.CENTER);
    jPanel5.add(l_baudrate, null);
    jPanel5.add(cb_baudrate, null);
    rs232PortBox.add(jPanel6, null);
    rs232PortBox.add(jPanel5, null);
    jPanel6.add(l_rs232Emulation, null);
    jPanel6.add(cb_rs232Emulation, null);

    groupRs232.add(rb_rs232_1);
		groupRs232.add(rb_rs232_2);

    rb_rs232_1.setIcon(rb);
		rb_rs232_1.setPressedIcon(rbp);
		rb_rs232_1.setRolloverIcon(rbr);
		rb_rs232_1.setRolloverSelectedIcon(rbrs);
		rb_rs232_1.setSelectedIcon(rbs);

		rb_rs232_2.setIcon(rb);
		rb_rs232_2.setPressedIcon(rbp);
		rb_rs232_2.setRolloverIcon(rbr);
		rb_rs232_2.setRolloverSelectedIcon(rbrs);
    	rb_rs232_2.setSelectedIcon(rbs);
    	
		rb_none.setIcon(rb);
		rb_none.setPressedIcon(rbp);
		rb_none.setRolloverIcon(rbr);
		rb_none.setRolloverSelectedIcon(rbrs);
    	rb_none.setSelectedIcon(rbs);

    rb_bootp.setIcon(rb);
		rb_bootp.setPressedIcon(rbp);
		rb_bootp.setRolloverIcon(rbr);
		rb_bootp.setRolloverSelectedIcon(rbrs);
    	rb_bootp.setSelectedIcon(rbs);
    	
		rb_rarp.setIcon(rb);
		rb_rarp.setPressedIcon(rbp);
		rb_rarp.setRolloverIcon(rbr);
		rb_rarp.setRolloverSelectedIcon(rbrs);
    	rb_rarp.setSelectedIcon(rbs);

		rb_dhcp.setIcon(rb);
		rb_dhcp.setPressedIcon(rbp);
		rb_dhcp.setRolloverIcon(rbr);
		rb_dhcp.setRolloverSelectedIcon(rbrs);
    	rb_dhcp.setSelectedIcon(rbs);

		rb_static.setIcon(rb);
		rb_static.setPressedIcon(rbp);
		rb_static.setRolloverIcon(rbr);
		rb_static.setRolloverSelectedIcon(rbrs);
    	rb_static.setSelectedIcon(rbs);


		rb_V6dhcp.setIcon(rb);
		rb_V6dhcp.setPressedIcon(rbp);
		rb_V6dhcp.setRolloverIcon(rbr);
		rb_V6dhcp.setRolloverSelectedIcon(rbrs);
    	rb_V6dhcp.setSelectedIcon(rbs);

		rb_V6static.setIcon(rb);
		rb_V6static.setPressedIcon(rbp);
		rb_V6static.setRolloverIcon(rbr);
		rb_V6static.setRolloverSelectedIcon(rbrs);
    	rb_V6static.setSelectedIcon(rbs);

		rb_V6disable.setIcon(rb);
		rb_V6disable.setPressedIcon(rbp);
		rb_V6disable.setRolloverIcon(rbr);
		rb_V6disable.setRolloverSelectedIcon(rbrs);
    	rb_V6disable.setSelectedIcon(rbs);


		// initValue reads the device and builds the LAN and option radios. strManagePort and
		// curLanIdx (still 0) are valid only after it, so the labels are set a second time here.
		// This time the SlotA and SlotB prefixes also require the first LAN's strManagePort to be
		// empty, which needs at least one LAN.
		initValue();
		if(parent.getCurrentDevice().realDevice.supportRedundantIP()&&strManagePort[curLanIdx].equals(""))
		{
			l_ipAddress.setText("SlotA "+parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
			l_subnetMask.setText("SlotA "+parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
			l_gateway.setText("SlotA "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

			l_V6ipAddress.setText("SlotA "+parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
			l_V6subnetMask.setText("SlotA "+parent.getProperty("cfgParaPanePrefixLen")+":");    //prefixlen
			l_V6gateway.setText("SlotA "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway
			
			l_ipAddress_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
			l_subnetMask_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
			l_gateway_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

			l_V6ipAddress_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
			l_V6subnetMask_R.setText("SlotB "+parent.getProperty("cfgParaPanePrefixLen")+": ");    //prefixlen
			l_V6gateway_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway
		}
		else
		{
			l_ipAddress.setText(parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
			l_subnetMask.setText(parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
			l_gateway.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

			l_V6ipAddress.setText(parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
			l_V6subnetMask.setText(parent.getProperty("cfgParaPanePrefixLen")+":");    //prefixlen
			l_V6gateway.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

			l_ipAddress_R.setText(parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
			l_subnetMask_R.setText(parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
			l_gateway_R.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

			l_V6ipAddress_R.setText(parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
			l_V6subnetMask_R.setText(parent.getProperty("cfgParaPanePrefixLen")+":");    //prefixlen
			l_V6gateway_R.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway
		}
		// revalidate then repaint make Swing lay out and draw the new children and texts.
		this.revalidate();
		this.repaint();
  }
	CommunicationParamPanel_rb_lan_actionAdapter[] rb_lan_actionAdapters =null;
	/**
	 * Reads the device values, resets the COM combos to COM 1's values, and builds the LAN radios
	 * and the two option radios. Listeners are first removed from any buttons of an earlier call
	 * so that those buttons stop reaching the handlers. LAN 0 is marked, and the IPv4 type radio
	 * and field enabling are set from its device type.
	 */
	void initValue()
	{
	  setParameter();
	  // Only the radio and the combos return to COM 1 here. The port box label is left as jbInit
	  // or an earlier handler set it.
	  rb_rs232_1.setSelected(true);		
	  cb_rs232Emulation.setSelectedIndex(curEmulationOfCom1);
	  cb_baudrate.setSelectedIndex(curBaudOfCom1);
	  // Every listener is removed from the old option radios and LAN radios, including adapters
	  // built by earlier calls.
	  if (rbCommOpt!=null)
	  {
	    for (int i=0; i<rbCommOpt.length; i++)
	    {
	      if (rbCommOpt[i]!=null)
	      {
	        ActionListener[] ls = rbCommOpt[i].getActionListeners();
	        for (int j=0; j<ls.length; j++)
	          rbCommOpt[i].removeActionListener(ls[j]);
	      }
	    }
	  }
	  if(rbutLan!=null)
	  {
	    for(int i=0;i<rbutLan.length;i++)
	    {
	      if(rbutLan[i]!=null)
	      {
	    	  ActionListener[] ls = rbutLan[i].getActionListeners();
				for (int j=0;j<ls.length;j++)
					rbutLan[i].removeActionListener(ls[j]);
			  }
		    }
		   }

	  // New arrays and groups replace the old ones, so the handlers and CfgIP see only the buttons
	  // built below.
	  rbutLan =new JRadioButton[lanCount];
	  groupCommOpt = new ButtonGroup();
	  groupNetwork = new ButtonGroup();
		
		// CH and LAN numbers are counted separately. For strManagePort values empty, non-empty,
		// empty, the radios read CH 0, LAN 0, CH 1.
		int j =0,k=0;
	  for(int i=0;i<lanCount;i++)
      {
		    rbutLan[i] = new JRadioButton();
		    rbutLan[i].setBackground(MainFrame.secondBackground);
		    rbutLan[i].setMaximumSize(new Dimension(70, 20));
		    rbutLan[i].setMinimumSize(new Dimension(70, 20));
		    rbutLan[i].setPreferredSize(new Dimension(70, 20));
		    rbutLan[i].setIcon(rb);
		    rbutLan[i].setPressedIcon(rbp);
		    rbutLan[i].setRolloverIcon(rbr);
		    rbutLan[i].setRolloverSelectedIcon(rbrs);
		    rbutLan[i].setSelectedIcon(rbs);

		    // The adapter stores i, so a click on this radio always means LAN i, whatever order
		    // the events arrive in.
		    rbutLan[i].addActionListener(new CommunicationParamPanel_rb_lan_actionAdapter(this, i));
		    if(strManagePort[i].equals(""))
		    rbutLan[i].setText(parent.getProperty("CH")+" "+ j++);
		    else
		    	rbutLan[i].setText(parent.getProperty("LAN")+" "+ k++);
		    jPanel4.add(rbutLan[i], null);
		    groupNetwork.add(rbutLan[i]);
	    }

	  for(int i=0;i<rbCommOpt.length;i++)
	  {
	    // Each call makes two new buttons and adds them to jPanel13 and the current groupCommOpt.
	    rbCommOpt[i] = new JRadioButton();
	    rbCommOpt[i].setBackground(MainFrame.secondBackground);
	    if(i==0)
	      rbCommOpt[i].setText(parent.getProperty("CommParameters_1"));
	    else
	      rbCommOpt[i].setText(parent.getProperty("CommParameters_2"));
	    rbCommOpt[i].setIcon(rb);
	    rbCommOpt[i].setPressedIcon(rbp);
	    rbCommOpt[i].setRolloverIcon(rbr);
	    rbCommOpt[i].setRolloverSelectedIcon(rbrs);
	    rbCommOpt[i].setSelectedIcon(rbs);

	    // Option index 0 or 1 is bound into the adapter and passed to rb_CommOpt_actionPerformed.
	    rbCommOpt[i].addActionListener(new CommunicationParamPanel_rb_commOpt_actionAdapter(this, i));
	    jPanel13.add(rbCommOpt[i], null);
	    groupCommOpt.add(rbCommOpt[i]);
    	}


	  if (lanCount>0)
	  {
	    rbutLan[0].setSelected(true);
	    if(tf_ipAddress.getText().equals("0.0.0.0"))
	      rb_none.setSelected(true);
	    else if(curNetTypeOfLan[0]==0)
	      rb_static.setSelected(true);
	    else if(curNetTypeOfLan[0]==1)
	      rb_dhcp.setSelected(true);
	    else if(curNetTypeOfLan[0]==2)
	      rb_bootp.setSelected(true);
	    else if(curNetTypeOfLan[0]==3)
	      rb_rarp.setSelected(true);

	    // The address fields are editable only for Static, and the SlotB fields follow them only
	    // on redundant-IP devices.
	    if(rb_static.isSelected())
	    {
	      tf_gateway.setEnabled(true);
	      tf_subnetMask.setEnabled(true);
	      tf_ipAddress.setEnabled(true);
	    	if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	    	{
			  tf_gateway_R.setEnabled(true);
			  tf_subnetMask_R.setEnabled(true);
			  tf_ipAddress_R.setEnabled(true);
	    	}
	    }
	    else
	    {
	      tf_gateway.setEnabled(false);
	      tf_subnetMask.setEnabled(false);
	      tf_ipAddress.setEnabled(false);
	      if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	      {
		      tf_gateway_R.setEnabled(false);
		      tf_subnetMask_R.setEnabled(false);
		      tf_ipAddress_R.setEnabled(false);
	      }
	    }

	    // The IPv6 fields follow whichever IPv6 radio is selected at this moment. This method
	    // itself sets no IPv6 radio.
	    if(rb_V6static.isSelected())
	    {
	      tf_V6gateway.setEnabled(true);
	      tf_V6subnetMask.setEnabled(true);
	      tf_V6ipAddress.setEnabled(true);
	    	if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	    	{
			  tf_V6gateway_R.setEnabled(true);
		      tf_V6subnetMask_R.setEnabled(true);
		      tf_V6ipAddress_R.setEnabled(true);
	    	}
	    }
	    else
	    {
	      tf_V6gateway.setEnabled(false);
	      tf_V6subnetMask.setEnabled(false);
	      tf_V6ipAddress.setEnabled(false);
		      if(parent.getCurrentDevice().realDevice.supportRedundantIP())
		      {
				      tf_V6gateway_R.setEnabled(false);
				      tf_V6subnetMask_R.setEnabled(false);
				      tf_V6ipAddress_R.setEnabled(false);
		      }
	    }
	  }
	  this.revalidate();
	  this.repaint();
	}
	/**
	 * Shows COM 1 in the port box, but only for a click while the radio holds focus. The label is
	 * changed before the combos because the combo handlers pick the port from the label, so any
	 * combo update is recorded for COM 1.
	 */
	void rb_rs232_1_actionPerformed(ActionEvent e) {
		if(e==null)
			return;
		if(!rb_rs232_1.isFocusOwner())
  			return;
		rs232PortBox.setLabel(parent.getProperty("COM")+ " 1");
		cb_rs232Emulation.setSelectedIndex(curEmulationOfCom1);
		cb_baudrate.setSelectedIndex(curBaudOfCom1);
  }

	/**
	 * Same as the COM 1 handler, but for COM 2. It acts only on a focused click, and the label is
	 * set before the combos.
	 */
	void rb_rs232_2_actionPerformed(ActionEvent e) {
		if(e==null)
			return;
    if(!rb_rs232_2.isFocusOwner())
    	return;
  	rs232PortBox.setLabel(parent.getProperty("COM") +" 2");
  	cb_rs232Emulation.setSelectedIndex(curEmulationOfCom2);
  	cb_baudrate.setSelectedIndex(curBaudOfCom2);
  }
  /**
   * Finds the combo row whose text equals the rate for a device rate index: rateIndex 5 gives
   * (1<<5)*300 = 9600. Returns 0 when no row matches. A row whose text is not numeric makes
   * Integer.parseInt throw.
   */
  int getBaudRateItem(int rateIndex)
  {
    int rc=0;
    int baud =(1 << rateIndex) *300;
    int i,sel;
    for(i=0; i<cb_baudrate.getItemCount(); ++i)
    {
      sel = Integer.parseInt(cb_baudrate.getItemAt(i).toString());
      if(sel == baud)
      {
        rc =i;
        break;
      }
    }
    return rc;
  }
  /**
   * Replaces the whole panel content. Option 0 shows COM ports, network and Apply; any other index
   * shows the iSNS group. removeAll clears this panel first, and jPanel13 is added again at the
   * top when iSNS is enabled so that the options stay reachable.
   */
  public void rb_CommOpt_actionPerformed(ActionEvent e, int i)
  {
    removeAll();
		if(i == 0)
		{
			if(isISNSEnable)
				add(jPanel13, null);
			add(rs232Box, null);
			add(networkBox, null);
			add(jPanel11, null);
    	    }
    	   else
    	   {
    		    if(isISNSEnable)
    				add(jPanel13, null);
    	    	add(ISNSGroup, null);
    	   }
    // Children were removed and added, so the layout must be recomputed and redrawn.
    this.revalidate();
    this.repaint();
  }
	/**
	 * Moves the single lanPortBox into the panel of the chosen tab and refills it. Tab 0 gets the
	 * IPv4 type radios, the IPv4 rows and the SlotB IPv4 rows; tab 1 gets the IPv6 ones. The box
	 * must be moved because a Swing component can have only one parent.
	 */
	public void tabPaneIPVer_stateChanged(ChangeEvent e)
	{
		lanPortBox.removeAll();
		jPanel12.removeAll();
		jPanel14.removeAll();
		if(tabPaneIPVer.getSelectedIndex()==0)
		{
			jPanel12.add(lanPortBox, BorderLayout.CENTER);
			lanPortBox.add(jPanel2, null);
			lanPortBox.add(jPanel8, null);
			lanPortBox.add(jPanel9, null);
			lanPortBox.add(jPanel10, null);

			lanPortBox.add(jPanel18, null);
			lanPortBox.add(jPanel19, null);
			lanPortBox.add(jPanel20, null);
		}
		else
		{
			jPanel14.add(lanPortBox, BorderLayout.CENTER);
			lanPortBox.add(jPanel32, null);
			lanPortBox.add(jPanel21, null);
			lanPortBox.add(jPanel22, null);
			lanPortBox.add(jPanel23, null);
			lanPortBox.add(jPanel24, null);
			lanPortBox.add(jPanel25, null);
			lanPortBox.add(jPanel26, null);
		}
	    this.revalidate();
	    this.repaint();
  }
	/**
	 * Switches the shared fields to LAN i. The shown fields are first saved into the sel slots of
	 * curLanIdx. Then LAN i's values are loaded, the radios and field enabling are set from its
	 * sel types, and finally curLanIdx becomes i. With apply false (a click) the fields show the
	 * device values (cur) and the tab returns to IPv4. With apply true (from CfgIP) they show the
	 * edited values (sel).
	 */
	void rb_lan_actionPerformed(ActionEvent e, int i,boolean apply)
	{
  	//store previous information
		selGatewayOfLan[curLanIdx] =tf_gateway.getText();
		selSubnetOfLan[curLanIdx] =tf_subnetMask.getText();
		selIpAddressOfLan[curLanIdx] =tf_ipAddress.getText();
		selV6GatewayOfLan[curLanIdx] =tf_V6gateway.getText();
		selV6SubnetOfLan[curLanIdx] =tf_V6subnetMask.getText();
		selV6IpAddressOfLan[curLanIdx] =tf_V6ipAddress.getText();
		
		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
		{
			selRedundantGatewayOfLan[curLanIdx] =tf_gateway_R.getText();
			selRedundantSubnetOfLan[curLanIdx] =tf_subnetMask_R.getText();
			selRedundantIpAddressOfLan[curLanIdx] =tf_ipAddress_R.getText();
			selV6RedundantGatewayOfLan[curLanIdx] =tf_V6gateway_R.getText();
			selV6RedundantSubnetOfLan[curLanIdx] =tf_V6subnetMask_R.getText();
			selV6RedundantIpAddressOfLan[curLanIdx] =tf_V6ipAddress_R.getText();
			
			// SlotB rows are shown only for the LAN being opened, and only when its strManagePort
			// is empty.
			if(!strManagePort[i].equals(""))
			{
				jPanel18.setVisible(false);
				jPanel19.setVisible(false);
	    		jPanel20.setVisible(false);
	    		jPanel24.setVisible(false);
	    		jPanel25.setVisible(false);
	    		jPanel26.setVisible(false);
	    	}
			else
			{
				jPanel18.setVisible(true);
				jPanel19.setVisible(true);
	    		jPanel20.setVisible(true);
	    		jPanel24.setVisible(true);
	    		jPanel25.setVisible(true);
	    		jPanel26.setVisible(true);
			}
		}

		// The IPv4 type is read back from the radios on every call, but the IPv6 type only when
		// apply is true. On a click, the IPv6 type kept is whatever the V6 handlers last wrote.
		if(rb_static.isSelected())
			selNetTypeOfLan[curLanIdx] =0;
		else if(rb_dhcp.isSelected())
			selNetTypeOfLan[curLanIdx] =1;
		else if(rb_bootp.isSelected())
			selNetTypeOfLan[curLanIdx] =2;
		else if(rb_rarp.isSelected())
			selNetTypeOfLan[curLanIdx] =3;
		else if(rb_none.isSelected())
			selNetTypeOfLan[curLanIdx] =4;
		if(apply)
		{
			if(rb_V6static.isSelected())
				selV6NetTypeOfLan[curLanIdx] =0;
			else if(rb_V6dhcp.isSelected())
				selV6NetTypeOfLan[curLanIdx] =1;
			else if(rb_V6disable.isSelected())
				selV6NetTypeOfLan[curLanIdx] =2;
		}
		// set current value
		lanPortBox.setLabel(rbutLan[i].getText() +" -- "+macAddrOfLan[i]+ " " +
			(strManagePort[i].equals("")==false?"("+parent.getProperty("cfgParaPaneManagementPort")+")":strManagePort[i])
		  );
		// apply picks the source: a click shows LAN i's device values, and the CfgIP pass shows
		// its edited values.
		tf_gateway.setText(apply?selGatewayOfLan[i]:curGatewayOfLan[i]);
		tf_subnetMask.setText(apply?selSubnetOfLan[i]:curSubnetOfLan[i]);
		tf_ipAddress.setText(apply?selIpAddressOfLan[i]:curIpAddressOfLan[i]);

		tf_V6gateway.setText(apply?selV6GatewayOfLan[i]:curV6GatewayOfLan[i]);
		tf_V6subnetMask.setText(apply?selV6SubnetOfLan[i]:curV6SubnetOfLan[i]);
		tf_V6ipAddress.setText(apply?selV6IpAddressOfLan[i]:curV6IpAddressOfLan[i]);
		
		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
		{
			tf_gateway_R.setText(apply?selRedundantGatewayOfLan[i]:curRedundantGatewayOfLan[i]);
			tf_subnetMask_R.setText(apply?selRedundantSubnetOfLan[i]:curRedundantSubnetOfLan[i]);
			tf_ipAddress_R.setText(apply?selRedundantIpAddressOfLan[i]:curRedundantIpAddressOfLan[i]);

			tf_V6gateway_R.setText(apply?selV6RedundantGatewayOfLan[i]:curV6RedundantGatewayOfLan[i]);
			tf_V6subnetMask_R.setText(apply?selV6RedundantSubnetOfLan[i]:curV6RedundantSubnetOfLan[i]);
			tf_V6ipAddress_R.setText(apply?selV6RedundantIpAddressOfLan[i]:curV6RedundantIpAddressOfLan[i]);
		}
		// Only a click resets to the IPv4 tab, so an Apply started from the IPv6 tab stays on that
		// tab.
		if(!apply&&parent.getCurrentDevice().realDevice.supportIPV6())
			tabPaneIPVer.setSelectedIndex(0);
		// The IPv4 radio follows the sel type. 0 enables the fields and selects Static; 1, 2 and 3
		// select DHCP, BOOTP and RARP; any other value, including 4, selects None with the fields
		// disabled.
		if(selNetTypeOfLan[i]==0)
		{
    		tf_gateway.setEnabled(true);
    		tf_subnetMask.setEnabled(true);
   			tf_ipAddress.setEnabled(true);
			if(parent.getCurrentDevice().realDevice.supportRedundantIP())
			{
	    		tf_gateway_R.setEnabled(true);
    	   		tf_subnetMask_R.setEnabled(true);
	   			tf_ipAddress_R.setEnabled(true);
			}
			rb_static.setSelected(true);
     	}
		else
		{
    		tf_gateway.setEnabled(false);
    		tf_subnetMask.setEnabled(false);
   			tf_ipAddress.setEnabled(false);
			if(parent.getCurrentDevice().realDevice.supportRedundantIP())
			{
	    		tf_gateway_R.setEnabled(false);
    	   		tf_subnetMask_R.setEnabled(false);
	   			tf_ipAddress_R.setEnabled(false);
			}
			if(selNetTypeOfLan[i]==1)	
	  			rb_dhcp.setSelected(true);
			else if(selNetTypeOfLan[i]==2)	
		  		rb_bootp.setSelected(true);
			else if(selNetTypeOfLan[i]==3)	
	  			rb_rarp.setSelected(true);
			else
	  			rb_none.setSelected(true);
	   }
	   // An IPv6 type of 0 with all three IPv6 fields empty is shown as Disabled, the same rule
	   // setParameter and CfgIP apply. For a code other than 0, 1 or 2 the IPv6 radios and fields
	   // are left as they were.
	   if(selV6NetTypeOfLan[i]==0)
		{
	    		if(tf_V6ipAddress.getText().equals("")&&tf_V6subnetMask.getText().equals("")&&tf_V6gateway.getText().equals(""))
			{
				rb_V6static.setSelected(false);
				rb_V6disable.setSelected(true);
		  		tf_V6gateway.setEnabled(false);
		  		tf_V6subnetMask.setEnabled(false);
		 		tf_V6ipAddress.setEnabled(false);
	      		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
		      {
				    tf_V6gateway_R.setEnabled(false);
				    tf_V6subnetMask_R.setEnabled(false);
				    tf_V6ipAddress_R.setEnabled(false);
		      }
			}
		else
		{
				rb_V6static.setSelected(true);
				rb_V6disable.setSelected(false);
	    		tf_V6gateway.setEnabled(true);
	    		tf_V6subnetMask.setEnabled(true);
	   			tf_V6ipAddress.setEnabled(true);
    			if(parent.getCurrentDevice().realDevice.supportRedundantIP())
    			{
		    			tf_V6gateway_R.setEnabled(true);
		    	   		tf_V6subnetMask_R.setEnabled(true);
			   		tf_V6ipAddress_R.setEnabled(true);
    			}
		}
	  }
   	  else if(selV6NetTypeOfLan[i] == 1)	
   	  {
	  		rb_V6dhcp.setSelected(true);
	   		tf_V6gateway.setEnabled(false);
	   		tf_V6subnetMask.setEnabled(false);
    		tf_V6ipAddress.setEnabled(false);
	   		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	   		{
				tf_V6gateway_R.setEnabled(false);
				tf_V6subnetMask_R.setEnabled(false);
				tf_V6ipAddress_R.setEnabled(false);
	   		}
   	  }
   	  else if(selV6NetTypeOfLan[i] == 2)	
   	  {
			rb_V6static.setSelected(false);
			rb_V6disable.setSelected(true);
		  	tf_V6gateway.setEnabled(false);
		  	tf_V6subnetMask.setEnabled(false);
	 		tf_V6ipAddress.setEnabled(false);
    		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	      {
			    tf_V6gateway_R.setEnabled(false);
			    tf_V6subnetMask_R.setEnabled(false);
			    tf_V6ipAddress_R.setEnabled(false);
	      }
   	  }
		// update current data
		curLanIdx =i;
	}

	/**
	 * Marks static for the LAN shown (curLanIdx). The other type handlers below
	 * work the same way with their own codes.
	 */
	void rb_static_actionPerformed(ActionEvent e)
	{
  		tf_gateway.setEnabled(true);
  		tf_subnetMask.setEnabled(true);
  		tf_ipAddress.setEnabled(true);
  		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
    	{
		  	tf_gateway_R.setEnabled(true);
		  	tf_subnetMask_R.setEnabled(true);
		  	tf_ipAddress_R.setEnabled(true);
    	}
		// The loop writes only the slot of curLanIdx. With lanCount 0 it writes nothing.
		for (int i=0;i<lanCount;i++)
		{
			if(i==curLanIdx)
			selNetTypeOfLan[i] =0;
    	}
	}
	/**
	 * Writes IPv6 type 2 for the LAN shown (curLanIdx).
	 */
	void rb_V6disable_actionPerformed(ActionEvent e)
	{
	  // Locking the fields does not clear their text. CfgIP sends null for every IPv6 value when
	  // the type is 2.
	  tf_V6gateway.setEnabled(false);
	  tf_V6subnetMask.setEnabled(false);
	  tf_V6ipAddress.setEnabled(false);
	  if(parent.getCurrentDevice().realDevice.supportRedundantIP())
      {
		    tf_V6gateway_R.setEnabled(false);
		    tf_V6subnetMask_R.setEnabled(false);
		    tf_V6ipAddress_R.setEnabled(false);
      }
		for (int i=0;i<lanCount;i++)
		{
		    		if(i==curLanIdx)
		    		selV6NetTypeOfLan[i] =2;
      	}
	}
	/**
	 * Writes IPv6 type 0 for the LAN shown (curLanIdx).
	 */
	void rb_V6static_actionPerformed(ActionEvent e)
	{
  		// The fields keep their text. If all three are empty at Apply, CfgIP still treats this
  		// LAN's IPv6 as disabled.
  		tf_V6gateway.setEnabled(true);
  		tf_V6subnetMask.setEnabled(true);
  		tf_V6ipAddress.setEnabled(true);
  		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
    	{
		  	tf_V6gateway_R.setEnabled(true);
		  	tf_V6subnetMask_R.setEnabled(true);
		  	tf_V6ipAddress_R.setEnabled(true);
    	}
		for (int i=0;i<lanCount;i++)
		{
		    		if(i==curLanIdx)
		    		selV6NetTypeOfLan[i] =0;
      	}
	}
	/**
	 * Stores IPv4 code 1 for the shown LAN and locks its address fields, including SlotB on
	 * redundant-IP devices.
	 */
	void rb_dhcp_actionPerformed(ActionEvent e)
	{
    	tf_gateway.setEnabled(false);
    	tf_subnetMask.setEnabled(false);
    	tf_ipAddress.setEnabled(false);
    	if(parent.getCurrentDevice().realDevice.supportRedundantIP())
      {
	    	tf_gateway_R.setEnabled(false);
	    	tf_subnetMask_R.setEnabled(false);
	    	tf_ipAddress_R.setEnabled(false);
      }
		for (int i=0;i<lanCount;i++)
		{
	    	if(i==curLanIdx)
	    		selNetTypeOfLan[i] =1;
      	}
   	}
	/**
	 * Writes IPv6 type 1 for the LAN shown (curLanIdx).
	 */
	void rb_V6dhcp_actionPerformed(ActionEvent e)
	{
	    	// DHCP locks the fields, but CfgIP still passes their text, because only type 2, or
	    	// type 0 with empty values, replaces the IPv6 arguments with null.
	    	tf_V6gateway.setEnabled(false);
	    	tf_V6subnetMask.setEnabled(false);
	    	tf_V6ipAddress.setEnabled(false);
	    	if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	      {
		    	tf_V6gateway_R.setEnabled(false);
		    	tf_V6subnetMask_R.setEnabled(false);
		    	tf_V6ipAddress_R.setEnabled(false);
	      }
		for (int i=0;i<lanCount;i++)
		{
	    	if(i==curLanIdx)
	    		selV6NetTypeOfLan[i] =1;
      	}
   	}

	/**
	 * Stores IPv4 code 2 for the shown LAN. The radio is disabled in jbInit, so this runs only if
	 * the radio is clicked by code.
	 */
	void rb_bootp_actionPerformed(ActionEvent e)
	{
  		tf_gateway.setEnabled(false);
  		tf_subnetMask.setEnabled(false);
  		tf_ipAddress.setEnabled(false);
  		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	  	{
  			tf_gateway_R.setEnabled(false);
  			tf_subnetMask_R.setEnabled(false);
  			tf_ipAddress_R.setEnabled(false);
	  	}
		for (int i=0;i<lanCount;i++)
		{
  			if(i==curLanIdx)
  				selNetTypeOfLan[i] =2;
    	}
	}
	/**
	 * Stores IPv4 code 3 for the shown LAN and locks its address fields.
	 */
	void rb_rarp_actionPerformed(ActionEvent e)
	{
  		tf_gateway.setEnabled(false);
  		tf_subnetMask.setEnabled(false);
  		tf_ipAddress.setEnabled(false);
  		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	  	{
  			tf_gateway_R.setEnabled(false);
  			tf_subnetMask_R.setEnabled(false);
  			tf_ipAddress_R.setEnabled(false);
	  	}
		for (int i=0;i<lanCount;i++)
		{
  			if(i==curLanIdx)
  				selNetTypeOfLan[i] =3;
    	}
	}
	/**
	 * Stores IPv4 code 4 for the shown LAN. The radio is hidden, so this runs only if the radio is
	 * clicked by code.
	 */
	void rb_none_actionPerformed(ActionEvent e)
	{
  		tf_gateway.setEnabled(false);
  		tf_subnetMask.setEnabled(false);
  		tf_ipAddress.setEnabled(false);
  		if(parent.getCurrentDevice().realDevice.supportRedundantIP())
	  	{
  			tf_gateway_R.setEnabled(false);
  			tf_subnetMask_R.setEnabled(false);
  			tf_ipAddress_R.setEnabled(false);
	  	}
		for (int i=0;i<lanCount;i++)
		{
  			if(i==curLanIdx)
  				selNetTypeOfLan[i] =4;
    	}
	}

	/**
	 * The port is chosen by comparing the port box label, ignoring case, with the COM 1 text; any
	 * other label counts as COM 2. Only sel changes here; the device is written on Apply.
	 */
	void cb_rs232Emulation_actionPerformed(ActionEvent e) {
		if(rs232PortBox.getLabel().equalsIgnoreCase(parent.getProperty("COM")+" 1"))
		{
			selEmulationOfCom1 =cb_rs232Emulation.getSelectedIndex();
    }
    else
		{
			selEmulationOfCom2 =cb_rs232Emulation.getSelectedIndex();
    }
  }

	/**
	 * Same port choice as the emulation handler. The stored value is the combo index, which
	 * CfgCOMPort turns into a device rate index by adding 3.
	 */
	void cb_baudrate_actionPerformed(ActionEvent e) {
		if(rs232PortBox.getLabel().equalsIgnoreCase(parent.getProperty("COM")+" 1"))
		{
			selBaudOfCom1 =cb_baudrate.getSelectedIndex();
    }
    else
		{
			selBaudOfCom2 =cb_baudrate.getSelectedIndex();
    }
  }

	/**
	 * COM ports are applied before IP. A COM setting that the device refuses shows an error; an
	 * invalid address shows a warning; success is reported only if a LAN was sent, and nothing is
	 * shown when no value changed.
	 */
	void bt_apply_actionPerformed(ActionEvent e)
	{
		// Nothing is sent unless the user answers Yes.
		if(msg.showConfirmDialog(parent.getProperty("MessageContentApply"),
		parent.getProperty("MessageTitleQuestion"),JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION)
			return;

	  	// CfgCOMPort copies sel into cur only after a write succeeds, so any pair that still
	  	// differs afterwards means that write threw.
	  	CfgCOMPort();
	  	if(curEmulationOfCom1!=selEmulationOfCom1||curEmulationOfCom2!=selEmulationOfCom2||curBaudOfCom1!=selBaudOfCom1||curBaudOfCom2!=selBaudOfCom2)
	  		msg.showMessageDialog(parent.getProperty("cfgParaPaneRs232Fail")+" !",
	  			parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
	  	// ret[1] false means a LAN failed validation and CfgIP stopped at it. Otherwise ret[0]
	  	// true means at least one LAN was sent.
	  	boolean[]ret =CfgIP();
	  	if(!ret[1])
	  		msg.showMessageDialog(parent.getProperty("addIPAddrInvalid")+" !");
	  	else if(ret[0])
				msg.showMessageDialog(parent.getProperty("cfgParaPaneMsg_2"));
	}

	/**
	 * Reads everything from the device again. It selects option 0, updates the controller
	 * parameters, reloads the values, resets the COM view to COM 1, rebuilds the LAN radios and
	 * clicks LAN 0 to fill the fields. It needs initValue to have run, so that rbCommOpt[0]
	 * exists, and at least one LAN.
	 */
	public void refresh()
	{
		// doClick fires the option handler, which restores the serial and network view.
		rbCommOpt[0].doClick();
		// update runs before setParameter so that the values read next are the device's latest.
		parent.getCurrentDevice().ctlrParameter.update();

	  	setParameter();

	  	rb_rs232_1.setSelected(true);
	  	rs232PortBox.setLabel(parent.getProperty("COM")+ " 1");
	  	cb_baudrate.setSelectedIndex(curBaudOfCom1);
	  	cb_rs232Emulation.setSelectedIndex(curEmulationOfCom1);
		// jPanel4 is emptied so that it holds only the LAN radios built below.
		jPanel4.removeAll();
		groupCommOpt = new ButtonGroup();
		groupNetwork = new ButtonGroup();
		rbutLan =new JRadioButton[lanCount];
		int j =0,k=0;
		for(int i=0;i<lanCount;i++)
		{
		  	rbutLan[i] = new JRadioButton();
		  	rbutLan[i].setBackground(MainFrame.secondBackground);
		  	rbutLan[i].setMaximumSize(new Dimension(70, 20));
		  	rbutLan[i].setMinimumSize(new Dimension(70, 20));
		  	rbutLan[i].setPreferredSize(new Dimension(70, 20));
		  	rbutLan[i].setIcon(rb);
		  	rbutLan[i].setPressedIcon(rbp);
		  	rbutLan[i].setRolloverIcon(rbr);
		  	rbutLan[i].setRolloverSelectedIcon(rbrs);
	  		rbutLan[i].setSelectedIcon(rbs);

		 	rbutLan[i].addActionListener(new CommunicationParamPanel_rb_lan_actionAdapter(this, i));
		 	if(strManagePort[i].equals(""))
		    rbutLan[i].setText(parent.getProperty("CH")+" "+j++);
		    else
		    	rbutLan[i].setText(parent.getProperty("LAN")+" "+k++);
		    jPanel4.add(rbutLan[i], null);
		    groupNetwork.add(rbutLan[i]);
	  }

	  rb_rs232_1.setSelected(true);
	  	// doClick runs rb_lan_actionPerformed(e, 0, false), which saves the shown fields into the
	  	// freshly allocated sel slot of curLanIdx, loads LAN 0's device values and sets curLanIdx
	  	// to 0.
	  	rbutLan[0].doClick();

	  	// The iSNS list is read again only when iSNS is enabled. setParameter above has already
	  	// loaded it once.
	  	if(isISNSEnable)
	  	{
		    Vector tmpVector = new Vector();
		    try {
		      tmpVector = new Vector(parent.getCurrentDevice().realDevice.getPage69().getIPs(true));
		    }
		    catch(UnknownHostException e1) {
		      e1.printStackTrace();
		    }

		    ISNSIPs.setListData(tmpVector);
		      tmpVector = null;
	    }
	  	this.revalidate();
	  	this.repaint();
	}


  /**
   * Sends only the values that differ from cur. Port 0 is COM 1 and port 1 is COM 2. cur takes a
   * value once the device has it, so a refused one stays pending for the next Apply. In dummy mode
   * only cur changes.
   */
  void CfgCOMPort()
  {
    // Each of the four blocks writes one value only when cur and sel differ. Port 0 is COM 1 and
    // port 1 is COM 2.
    if(curEmulationOfCom1 != selEmulationOfCom1)
    {
      if(parent.dummyMode)
        curEmulationOfCom1 =selEmulationOfCom1;
      if(!parent.dummyMode)
      {
        try
			{
          // Exceptions are printed and dropped, and cur stays unchanged, so bt_apply can report
          // the failure.
          parent.getCurrentDevice().realDevice.setRs232Termination(0, selEmulationOfCom1);
          curEmulationOfCom1 =selEmulationOfCom1;
			}
			catch(EIException eiEx)
			{
				Tool.printDebugMsg(eiEx);
				eiEx.printStackTrace();
			}
			catch(AgentException agEx)
			{
				Tool.printDebugMsg(agEx);
				agEx.printStackTrace();
			}
    	}
    }
    if(curEmulationOfCom2 !=selEmulationOfCom2)
    {
      if(parent.dummyMode)
        curEmulationOfCom2 =selEmulationOfCom2;
      if(!parent.dummyMode)
      {
        try
			{
          parent.getCurrentDevice().realDevice.setRs232Termination(1, selEmulationOfCom2);
          curEmulationOfCom2 =selEmulationOfCom2;
			}
			catch(EIException eiEx)
			{
				Tool.printDebugMsg(eiEx);
				eiEx.printStackTrace();
			}
			catch(AgentException agEx)
			{
				Tool.printDebugMsg(agEx);
				agEx.printStackTrace();
			}
    	  }
    }
    if (curBaudOfCom1 !=selBaudOfCom1)
    {
      if(parent.dummyMode)
        curBaudOfCom1 =selBaudOfCom1;
      if(!parent.dummyMode)
      {
        try
			{
				// Adding 3 undoes the offset subtracted in setParameter, turning combo index 2
				// back into device rate index 5.
				parent.getCurrentDevice().realDevice.setRs232Baudrate(0, selBaudOfCom1+3);
				curBaudOfCom1 =selBaudOfCom1;
			}
			catch(EIException eiEx)
			{
				Tool.printDebugMsg(eiEx);
				eiEx.printStackTrace();
			}
			catch(AgentException agEx)
			{
				Tool.printDebugMsg(agEx);
				agEx.printStackTrace();
			}
    	  }
    }
    if (curBaudOfCom2 !=selBaudOfCom2)
    {
      if(parent.dummyMode)
        curBaudOfCom2 =selBaudOfCom2;
      if(!parent.dummyMode)
      {
				try
				{
					parent.getCurrentDevice().realDevice.setRs232Baudrate(1, selBaudOfCom2+3);
					curBaudOfCom2 =selBaudOfCom2;
				}
				catch(EIException eiEx)
				{
					Tool.printDebugMsg(eiEx);
					eiEx.printStackTrace();
				}
				catch(AgentException agEx)
				{
					Tool.printDebugMsg(agEx);
					agEx.printStackTrace();
				}
    	  }
    }
  }

	/**
	 * Sends every LAN with a changed value and reports {sent, valid}. ret[0] turns true after any
	 * successful setNetworkChannel; ret[1] turns false at the first LAN whose static values fail
	 * validation, which also ends the loop. The values compared and sent depend on device support
	 * and strManagePort: redundant IPv6 devices with an empty strManagePort use all four address
	 * sets, other IPv6 cases IPv4 and IPv6, redundant non-IPv6 devices with an empty strManagePort
	 * IPv4 and SlotB, and the rest IPv4 only.
	 */
	boolean[] CfgIP()
	{
    boolean[] ret =new boolean[2];
	  	ret[0] =false;
	  	ret[1] =true;
    for (int i=0;i<lanCount;i++)
    {
      	// For the LAN whose radio is selected, this round trip saves the typed fields and the IPv6
      	// radio into its sel slots before the comparison below.
      	if(rbutLan[i].isSelected())
      		rb_lan_actionPerformed(null, i,true);

		if(parent.getCurrentDevice().realDevice.supportRedundantIP()&&strManagePort[i].equals("")&&parent.getCurrentDevice().realDevice.supportIPV6())
		{
	   		if(curNetTypeOfLan[i]!=selNetTypeOfLan[i]||
	   			    !curIpAddressOfLan[i].equals(selIpAddressOfLan[i])||
		    		!curSubnetOfLan[i].equals(selSubnetOfLan[i])||
		    		!curGatewayOfLan[i].equals(selGatewayOfLan[i])||
		    		
		    		curV6NetTypeOfLan[i]!=selV6NetTypeOfLan[i]||
		    		!curV6IpAddressOfLan[i].equals(selV6IpAddressOfLan[i])||
		    		!curV6SubnetOfLan[i].equals(selV6SubnetOfLan[i])||
		    		!curV6GatewayOfLan[i].equals(selV6GatewayOfLan[i]) ||
		    		
		    		!curRedundantIpAddressOfLan[i].equals(selRedundantIpAddressOfLan[i])||
		    		!curRedundantSubnetOfLan[i].equals(selRedundantSubnetOfLan[i])||
		    		!curRedundantGatewayOfLan[i].equals(selRedundantGatewayOfLan[i])||
		    		
		    		!curV6RedundantIpAddressOfLan[i].equals(selV6RedundantIpAddressOfLan[i])||
		    		!curV6RedundantSubnetOfLan[i].equals(selV6RedundantSubnetOfLan[i])||
		    		!curV6RedundantGatewayOfLan[i].equals(selV6RedundantGatewayOfLan[i])
		    		)
		    {
		      	// cur takes the sel values before they are checked. A failed check therefore
		      	// leaves cur holding the rejected values, with only its type marked -1.
		      	curNetTypeOfLan[i] =selNetTypeOfLan[i];
		      	curIpAddressOfLan[i] =selIpAddressOfLan[i];
		      	curSubnetOfLan[i] =selSubnetOfLan[i];
		      	curGatewayOfLan[i] =selGatewayOfLan[i];
		      	curV6NetTypeOfLan[i] =selV6NetTypeOfLan[i];
		      	boolean V6ToDisable=false;

		      	// V6ToDisable is true for type 2, or type 0 with empty address, prefix and
		      	// gateway. It sends null for every IPv6 value and skips the IPv6 check.
		      	if((curV6NetTypeOfLan[i]== 0 &&
		    		    selV6IpAddressOfLan[i].equals("") && selV6SubnetOfLan[i].equals("") && 
		    		    selV6GatewayOfLan[i].equals(""))||curV6NetTypeOfLan[i] == 2)
		      	{
		      		V6ToDisable = true;
		        }
		      	curV6IpAddressOfLan[i] =selV6IpAddressOfLan[i];
		      	curV6SubnetOfLan[i] =selV6SubnetOfLan[i];
		      	curV6GatewayOfLan[i] =selV6GatewayOfLan[i];
		      	
		      	curRedundantIpAddressOfLan[i] =selRedundantIpAddressOfLan[i];
		      	curRedundantSubnetOfLan[i] =selRedundantSubnetOfLan[i];
		      	curRedundantGatewayOfLan[i] =selRedundantGatewayOfLan[i];
		      	curV6RedundantIpAddressOfLan[i] =selV6RedundantIpAddressOfLan[i];
		      	curV6RedundantSubnetOfLan[i] =selV6RedundantSubnetOfLan[i];
		      	curV6RedundantGatewayOfLan[i] =selV6RedundantGatewayOfLan[i];

		      	// Static IPv4 requires all six IPv4 strings, SlotA and SlotB, to pass
		      	// MainFrame.isValidIPV4. Other IPv4 types are not checked here.
		      	if(curNetTypeOfLan[i]==0&&
		      		(!MainFrame.isValidIPV4(curIpAddressOfLan[i])||
		      			!MainFrame.isValidIPV4(curSubnetOfLan[i])||
		      			!MainFrame.isValidIPV4(curGatewayOfLan[i])||
		      			!MainFrame.isValidIPV4(curRedundantIpAddressOfLan[i])||
		      			!MainFrame.isValidIPV4(curRedundantSubnetOfLan[i])||
		      			!MainFrame.isValidIPV4(curRedundantGatewayOfLan[i])))
		      	{
		      		ret[1] =false;
		      		curNetTypeOfLan[i] =-1; // not applied: the next Apply checks this LAN again
		      		return ret;
		        }
		      	// The prefix must be one to three digits: "64" passes, while "" and "1280" fail.
		      	// The addresses use MainFrame.isValidIp.
		      	if(!V6ToDisable&&curV6NetTypeOfLan[i]==0&&
		      		     (!MainFrame.isValidIp(curV6IpAddressOfLan[i])||
		      			  !curV6SubnetOfLan[i].matches("\\d{1,3}")||
		      			  !MainFrame.isValidIp(curV6GatewayOfLan[i])||
		      			  !MainFrame.isValidIp(curV6RedundantIpAddressOfLan[i])||
		      			  !curV6RedundantSubnetOfLan[i].matches("\\d{1,3}")||
		      			  !MainFrame.isValidIp(curV6RedundantGatewayOfLan[i])))
		      	{
		      		ret[1] =false;
		      		curNetTypeOfLan[i] =-1;
		      		return ret;
		        }
	      if(!parent.dummyMode)
	      {
						try
						{
							// For an IPv4 type above 0 the IPv4 and SlotB IPv4 arguments are
							// passed as null. The three trailing arguments are the channel and the
							// two type codes.
							parent.getCurrentDevice().realDevice.setNetworkChannel(
					    					curNetTypeOfLan[i]>0?null:curIpAddressOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curSubnetOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curGatewayOfLan[i],
					    	    	
					    					V6ToDisable?null:curV6IpAddressOfLan[i],
					    					V6ToDisable?null:curV6SubnetOfLan[i],
					    					V6ToDisable?null:curV6GatewayOfLan[i],
		
					    					curNetTypeOfLan[i]>0?null:curRedundantIpAddressOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curRedundantSubnetOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curRedundantGatewayOfLan[i],

					    					V6ToDisable?null:curV6RedundantIpAddressOfLan[i],
					    					V6ToDisable?null:curV6RedundantSubnetOfLan[i],
					    					V6ToDisable?null:curV6RedundantGatewayOfLan[i],

					    					phyChNo[i],
					    					curNetTypeOfLan[i],
					    					curV6NetTypeOfLan[i]);
			   	  // Marks that at least one LAN was sent. In dummy mode nothing is sent, so ret[0]
			   	  // stays false and bt_apply shows no success message.
			   	  ret[0] =true;
						}
			catch(Exception ex)
			{
        Tool.printDebugMsg(ex);
				ex.printStackTrace();
			  // A failed send shows its own error dialog here and leaves ret[1] true.
			  JOptionPane.showMessageDialog(parent,parent.getProperty("cfgParaPaneIPFaied")+" !",
				parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
			}
	      }
			}
		}
		else if(parent.getCurrentDevice().realDevice.supportIPV6()&&((parent.getCurrentDevice().realDevice.supportRedundantIP()&&!strManagePort[i].equals(""))||(!parent.getCurrentDevice().realDevice.supportRedundantIP()&&strManagePort[i].equals(""))||
		(!parent.getCurrentDevice().realDevice.supportRedundantIP()&&!strManagePort[i].equals(""))))
		{
	   		// Reached on IPv6 devices for each LAN not taken by the branch above. SlotB values are
	   		// neither compared nor sent, and their arguments are passed as null.
	   		if(curNetTypeOfLan[i]!=selNetTypeOfLan[i]||
	   			    !curIpAddressOfLan[i].equals(selIpAddressOfLan[i])||
		    		!curSubnetOfLan[i].equals(selSubnetOfLan[i])||
		    		!curGatewayOfLan[i].equals(selGatewayOfLan[i])||

		    		curV6NetTypeOfLan[i]!=selV6NetTypeOfLan[i]||
		    		!curV6IpAddressOfLan[i].equals(selV6IpAddressOfLan[i])||
		    		!curV6SubnetOfLan[i].equals(selV6SubnetOfLan[i])||
		    		!curV6GatewayOfLan[i].equals(selV6GatewayOfLan[i])
		    		)
		    {
		      	curNetTypeOfLan[i] =selNetTypeOfLan[i];
		      	curIpAddressOfLan[i] =selIpAddressOfLan[i];
		      	curSubnetOfLan[i] =selSubnetOfLan[i];
		      	curGatewayOfLan[i] =selGatewayOfLan[i];
		      	curV6NetTypeOfLan[i] =selV6NetTypeOfLan[i];
		      	boolean V6ToDisable=false;

		      	if((curV6NetTypeOfLan[i]== 0 &&

		    		    selV6IpAddressOfLan[i].equals("") && selV6SubnetOfLan[i].equals("") &&
		    		    selV6GatewayOfLan[i].equals(""))||curV6NetTypeOfLan[i] == 2)
		      	{
		      		V6ToDisable = true;
		        }
		      	curV6IpAddressOfLan[i] =selV6IpAddressOfLan[i];
		      	curV6SubnetOfLan[i] =selV6SubnetOfLan[i];
		      	curV6GatewayOfLan[i] =selV6GatewayOfLan[i];
		      	if(curNetTypeOfLan[i]==0&&
		      		(!MainFrame.isValidIPV4(curIpAddressOfLan[i])||
		      			!MainFrame.isValidIPV4(curSubnetOfLan[i])||
		      			!MainFrame.isValidIPV4(curGatewayOfLan[i])))
		      	{
		      		ret[1] =false;
		      		curNetTypeOfLan[i] =-1;
		      		return ret;
		        }
		      	if(!V6ToDisable&&curV6NetTypeOfLan[i]==0&&
		      		     (!MainFrame.isValidIp(curV6IpAddressOfLan[i])||
		      			  !curV6SubnetOfLan[i].matches("\\d{1,3}")||
		      			  !MainFrame.isValidIp(curV6GatewayOfLan[i])))
		      	{
		      		ret[1] =false;
		      		curNetTypeOfLan[i] =-1;
		      		return ret;
		        }
	      if(!parent.dummyMode)
	      {
						try
						{
							parent.getCurrentDevice().realDevice.setNetworkChannel(
					    					curNetTypeOfLan[i]>0?null:curIpAddressOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curSubnetOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curGatewayOfLan[i],

					    					V6ToDisable?null:curV6IpAddressOfLan[i],
					    					V6ToDisable?null:curV6SubnetOfLan[i],
					    					V6ToDisable?null:curV6GatewayOfLan[i],
		
					    					null,
					    					null,
					    					null,

					    					null,
					    					null,
					    					null,

					    					phyChNo[i],
					    					curNetTypeOfLan[i],
					    					curV6NetTypeOfLan[i]);
			   	  ret[0] =true;
						}
			catch(Exception ex)
			{
        Tool.printDebugMsg(ex);
				ex.printStackTrace();
			  JOptionPane.showMessageDialog(parent,parent.getProperty("cfgParaPaneIPFaied")+" !",
				parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
			}
	      }
			}
		}
		else if(parent.getCurrentDevice().realDevice.supportRedundantIP()&&!parent.getCurrentDevice().realDevice.supportIPV6()&&strManagePort[i].equals(""))
		{
	   		// For redundant devices without IPv6 and LANs with an empty strManagePort, IPv4 and
	   		// SlotB are compared and sent, and the IPv6 arguments are null.
	   		if(curNetTypeOfLan[i]!=selNetTypeOfLan[i]||
	   			    !curIpAddressOfLan[i].equals(selIpAddressOfLan[i])||
		    		!curSubnetOfLan[i].equals(selSubnetOfLan[i])||
		    		!curGatewayOfLan[i].equals(selGatewayOfLan[i])||

		    		!curRedundantIpAddressOfLan[i].equals(selRedundantIpAddressOfLan[i])||
		    		!curRedundantSubnetOfLan[i].equals(selRedundantSubnetOfLan[i])||
		    		!curRedundantGatewayOfLan[i].equals(selRedundantGatewayOfLan[i])
		    		)
		    {
		      	curNetTypeOfLan[i] =selNetTypeOfLan[i];
		      	curIpAddressOfLan[i] =selIpAddressOfLan[i];
		      	curSubnetOfLan[i] =selSubnetOfLan[i];
		      	curGatewayOfLan[i] =selGatewayOfLan[i];

		      	curRedundantIpAddressOfLan[i] =selRedundantIpAddressOfLan[i];
		      	curRedundantSubnetOfLan[i] =selRedundantSubnetOfLan[i];
		      	curRedundantGatewayOfLan[i] =selRedundantGatewayOfLan[i];
		      	
		      	if(curNetTypeOfLan[i]==0&&
		      		(!MainFrame.isValidIPV4(curIpAddressOfLan[i])||
		      			!MainFrame.isValidIPV4(curSubnetOfLan[i])||
		      			!MainFrame.isValidIPV4(curGatewayOfLan[i])))
		      	{
		      		ret[1] =false;
		      		curNetTypeOfLan[i] =-1;
		      		return ret;
		        }
	      if(!parent.dummyMode)
	      {
						try
						{
							parent.getCurrentDevice().realDevice.setNetworkChannel(
					    					curNetTypeOfLan[i]>0?null:curIpAddressOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curSubnetOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curGatewayOfLan[i],

											null,
											null,
											null,
											
					    					curNetTypeOfLan[i]>0?null:curRedundantIpAddressOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curRedundantSubnetOfLan[i],
					    					curNetTypeOfLan[i]>0?null:curRedundantGatewayOfLan[i],

					    					null,
					    					null,
					    					null,

					    					phyChNo[i],
					    					curNetTypeOfLan[i],
					    					curV6NetTypeOfLan[i]);
			   	  ret[0] =true;
						}
			catch(Exception ex)
			{
        Tool.printDebugMsg(ex);
				ex.printStackTrace();
				JOptionPane.showMessageDialog(parent,parent.getProperty("cfgParaPaneIPFaied")+" !",
				parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
			}
	      }
			}
	     }

  else if(curNetTypeOfLan[i]!=selNetTypeOfLan[i]||
	   !curIpAddressOfLan[i].equals(selIpAddressOfLan[i])||
	   !curSubnetOfLan[i].equals(selSubnetOfLan[i])||
	   !curGatewayOfLan[i].equals(selGatewayOfLan[i]))
      {
	   // The remaining case covers devices without IPv6 and LANs not handled above. Only IPv4 is
	   // compared, and this branch passes the IPv4 strings even for non-static types.
	   curNetTypeOfLan[i] =selNetTypeOfLan[i];
      curIpAddressOfLan[i] =selIpAddressOfLan[i];
      curSubnetOfLan[i] =selSubnetOfLan[i];
      curGatewayOfLan[i] =selGatewayOfLan[i];

      if(curNetTypeOfLan[i]==0&&
      		(!MainFrame.isValidIPV4(curIpAddressOfLan[i])||
      			!MainFrame.isValidIPV4(curSubnetOfLan[i])||
      			!MainFrame.isValidIPV4(curGatewayOfLan[i])))
      	{
      		ret[1] =false;
      		curNetTypeOfLan[i] =-1;
      		return ret;
        }

      if(!parent.dummyMode)
      {
			try
			{
				parent.getCurrentDevice().realDevice.setNetworkChannel(
					    			curIpAddressOfLan[i],
					    			curSubnetOfLan[i],
					    			curGatewayOfLan[i],

									null,
									null,
									null,
									null,
									null,
									null,

									null,
									null,
									null,

					    			phyChNo[i],
					    			curNetTypeOfLan[i],
					    			curV6NetTypeOfLan[i]);
			   	  ret[0] =true;
			  }
			  catch(Exception ex)
			  {
          Tool.printDebugMsg(ex);
				  ex.printStackTrace();
			  	JOptionPane.showMessageDialog(parent,parent.getProperty("cfgParaPaneIPFaied")+" !",
				  parent.getProperty("MessageTitleError"), JOptionPane.ERROR_MESSAGE);
          }
        }
      }
      }
    // Reached only when every changed LAN passed its checks, so ret[1] is still true here.
    return ret;
	  }
  /**
   * Applies again the localized texts of the LAN radios, type radios, address labels (with SlotA
   * and SlotB prefixes when the shown LAN qualifies), COM texts, boxes and the Apply button. The
   * LAN box title gets the name and MAC only, without the management-port note that
   * rb_lan_actionPerformed adds. It needs at least one LAN.
   */
  public void setText()
  {
    lanPortBox.setLabel(rbutLan[curLanIdx].getText() +" -- "+macAddrOfLan[curLanIdx]);
    
    // Uses the same separate CH and LAN counting as initValue and refresh, so the names match the
    // ones shown before.
    int j = 0, k = 0;
    for(int i=0; i<lanCount; i++)
	{
      if (strManagePort[i].equals(""))
      	rbutLan[i].setText(parent.getProperty("CH")+" "+j++);
      else
      	rbutLan[i].setText(parent.getProperty("LAN")+" "+k++);
	}
    rb_none.setText(parent.getProperty("None"));
    rb_bootp.setText(parent.getProperty("BOOTP"));
    rb_rarp.setText(parent.getProperty("RARP"));
    rb_dhcp.setText(parent.getProperty("DHCP"));
    rb_static.setText(parent.getProperty("Static"));

    rb_V6dhcp.setText(parent.getProperty("DHCP"));
    rb_V6static.setText(parent.getProperty("Static"));

	if(parent.getCurrentDevice().realDevice.supportRedundantIP()&&strManagePort[curLanIdx].equals(""))
	{
		l_ipAddress.setText("SlotA "+parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
		l_subnetMask.setText("SlotA "+parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
		l_gateway.setText("SlotA "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

		l_V6ipAddress.setText("SlotA "+parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
		l_V6subnetMask.setText("SlotA "+parent.getProperty("cfgParaPanePrefixLen")+":");    //prefixlen
		l_V6gateway.setText("SlotA "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway
		
		l_ipAddress_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
		l_subnetMask_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
		l_gateway_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

		l_V6ipAddress_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
		l_V6subnetMask_R.setText("SlotB "+parent.getProperty("cfgParaPanePrefixLen")+": ");    //prefixlen
		l_V6gateway_R.setText("SlotB "+parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway
	}
	else
	{
		l_ipAddress.setText(parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
		l_subnetMask.setText(parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
		l_gateway.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

		l_V6ipAddress.setText(parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
		l_V6subnetMask.setText(parent.getProperty("cfgParaPanePrefixLen")+":");    //prefixlen
		l_V6gateway.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway
		
		l_ipAddress_R.setText(parent.getProperty("cfgParaPaneIpAddr")+":");      //ip addressss
		l_subnetMask_R.setText(parent.getProperty("cfgParaPaneIpSubMask")+":");    //subnetmask
		l_gateway_R.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway

		l_V6ipAddress_R.setText(parent.getProperty("cfgParaPaneIpv6Addr")+":");      //ipv6 addressss
		l_V6subnetMask_R.setText(parent.getProperty("cfgParaPanePrefixLen")+":");    //prefixlen
		l_V6gateway_R.setText(parent.getProperty("cfgParaPaneIpGeteway")+":");       //gateway
	}

    rs232Box.setLabel(parent.getProperty("cfgParaPaneIpRs232Port"));
    // Resets the port box to COM 1. Because the combo handlers pick the port from this label,
    // combo changes after this call are stored for COM 1.
    rs232PortBox.setLabel(parent.getProperty("COM")+ " 1");
    l_baudrate.setText(parent.getProperty("cfgParaPaneBaudRate")+": ");
    l_rs232Emulation.setText(parent.getProperty("cfgParaPaneTermEmu")+": ");

		l_baudrate.setToolTipText(parent.getProperty("cfgParaPaneBaudRate"));
		l_rs232Emulation.setToolTipText(parent.getProperty("cfgParaPaneTermEmu"));

    rb_rs232_2.setText(parent.getProperty("COM")+" 2");
    rb_rs232_1.setText(parent.getProperty("COM")+" 1");
    bt_apply.setActionCommand(parent.getProperty("ButApply"));
    bt_apply.setText(parent.getProperty("ButApply"));

    networkBox.setLabel(parent.getProperty("cfgParaPaneNetInterface"));

    this.revalidate();
    this.repaint();
	  }
  /**
   * A baud rate combo whose entries are the rates (1<<i)*300 for a range of device rate indexes.
   * makeItemStrings overrides the inherited method and fills the inherited itemStrings and
   * valueList arrays along with the visible items.
   */
  class BaudRateComboBox extends MyComboBox
  {
    public BaudRateComboBox()
    {
      super();
    }
    @Override
    public void makeItemStrings()
    {
    	if(!parent.dummyMode)
    	{
	        // Example: min 3 and max 5 give three rows, 2400, 4800 and 9600, with valueList {3, 4,
	        // 5}; row k stands for rate index minIndex+k.
	        int maxIndex = parent.getCurrentDevice().realDevice.getPage21().getMaxBaudRateIndex();
	        int minIndex = parent.getCurrentDevice().realDevice.getPage21().getMinBaudRateIndex();
	        int itemCount = (maxIndex-minIndex+1);
	        itemStrings = new String[itemCount];
	        valueList = new int [itemCount];
        for (int i=minIndex; i<=maxIndex; i++)
        {
          itemStrings[i-minIndex] =Integer.toString((1<<i)*300);
          addItem(Integer.toString((1<<i)*300));
          valueList[i-minIndex] =i;
        }
      }
      else
      {
        // Dummy mode uses six fixed rates with indexes 3 to 8, following the same (1<<i)*300 rule.
        // Combo row k is therefore device index k+3, which matches the offset in setParameter and
        // CfgCOMPort.
        itemStrings = new String[6];
        valueList = new int[6];
        addItem("2400");
        addItem("4800");
        addItem("9600");
        addItem("19200");
        addItem("38400");
        addItem("76800");
				itemStrings[0] ="2400";
				itemStrings[1] ="4800";
				itemStrings[2] ="9600";
				itemStrings[3] ="19200";
				itemStrings[4] ="38400";
				itemStrings[5] ="76800";
				valueList[0] =3;
				valueList[1] =4;
				valueList[2] =5;
				valueList[3] =6;
				valueList[4] =7;
				valueList[5] =8;
      }
    }
  }
}


/**
 * Forwards each tab change of tabPaneIPVer to tabPaneIPVer_stateChanged, which moves the LAN box
 * into the chosen tab.
 */
class CommunicationParamPanel_tabPaneIPVer_changeAdapter implements javax.swing.event.ChangeListener
{
	CommunicationParamPanel adaptee;

	CommunicationParamPanel_tabPaneIPVer_changeAdapter(CommunicationParamPanel adaptee)
  	{
		this.adaptee =adaptee;
	}
	public void stateChanged(ChangeEvent e)
	{
		 adaptee.tabPaneIPVer_stateChanged(e);
	}
}

/**
 * Forwards COM 1 radio actions. The handler ignores them unless the radio holds focus.
 */
class CommunicationParamPanel_rb_rs232_1_actionAdapter implements java.awt.event.ActionListener {
  CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_rs232_1_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_rs232_1_actionPerformed(e);
  }
}

/**
 * Forwards COM 2 radio actions. The handler ignores them unless the radio holds focus.
 */
class CommunicationParamPanel_rb_rs232_2_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_rs232_2_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_rs232_2_actionPerformed(e);
  }
}

/**
 * Each LAN radio gets its own adapter holding its index i. A click always calls
 * rb_lan_actionPerformed with apply false, so the fields show that LAN's device values.
 */
class CommunicationParamPanel_rb_lan_actionAdapter implements java.awt.event.ActionListener {
  CommunicationParamPanel adaptee;
  int i;
	CommunicationParamPanel_rb_lan_actionAdapter(CommunicationParamPanel adaptee, int i) {

		this.adaptee = adaptee;
    this.i =i;
  }
  public void actionPerformed(ActionEvent e) {

	adaptee.rb_lan_actionPerformed(e,i,false);
  }
}

/**
 * Forwards the IPv4 Static radio, which stores code 0 for the shown LAN.
 */
class CommunicationParamPanel_rb_static_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_static_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_static_actionPerformed(e);
  }
}
/**
 * Forwards the IPv6 Disabled radio, which stores IPv6 code 2 for the shown LAN.
 */
class CommunicationParamPanel_rb_V6disable_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_V6disable_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_V6disable_actionPerformed(e);
  }
}
/**
 * Forwards the IPv6 Static radio, which stores IPv6 code 0 for the shown LAN.
 */
class CommunicationParamPanel_rb_V6static_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_V6static_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_V6static_actionPerformed(e);
  }
}

/**
 * Forwards the IPv4 DHCP radio, which stores code 1 for the shown LAN.
 */
class CommunicationParamPanel_rb_dhcp_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_dhcp_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_dhcp_actionPerformed(e);
  }
}
/**
 * Forwards the IPv6 DHCP radio, which stores IPv6 code 1 for the shown LAN.
 */
class CommunicationParamPanel_rb_V6dhcp_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_V6dhcp_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_V6dhcp_actionPerformed(e);
  }
}
/**
 * Forwards the BOOTP radio, which stores code 2 for the shown LAN.
 */
class CommunicationParamPanel_rb_bootp_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_bootp_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_bootp_actionPerformed(e);
  }
}

/**
 * Forwards the RARP radio, which stores code 3 for the shown LAN.
 */
class CommunicationParamPanel_rb_rarp_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

  CommunicationParamPanel_rb_rarp_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_rarp_actionPerformed(e);
  }
}

/**
 * Forwards the hidden None radio, which stores code 4 for the shown LAN.
 */
class CommunicationParamPanel_rb_none_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

	CommunicationParamPanel_rb_none_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rb_none_actionPerformed(e);
  }
}


/**
 * Forwards emulation combo actions. The handler records the index for the port named in the port
 * box label.
 */
class CommunicationParamPanel_cb_rs232Emulation_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

	CommunicationParamPanel_cb_rs232Emulation_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cb_rs232Emulation_actionPerformed(e);
  }
}

/**
 * Forwards baud combo actions. The handler records the index for the port named in the port box
 * label.
 */
class CommunicationParamPanel_cb_baudrate_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;

	CommunicationParamPanel_cb_baudrate_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cb_baudrate_actionPerformed(e);
  }
}

/**
 * Forwards the Apply button, which asks for confirmation and then writes the COM ports and the
 * LANs.
 */
class CommunicationParamPanel_bt_apply_actionAdapter implements java.awt.event.ActionListener {
  CommunicationParamPanel adaptee;

	CommunicationParamPanel_bt_apply_actionAdapter(CommunicationParamPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.bt_apply_actionPerformed(e);
  }
}

/**
 * Carries the option index given in initValue, 0 for the serial and network view and 1 for the
 * iSNS view.
 */
class CommunicationParamPanel_rb_commOpt_actionAdapter implements java.awt.event.ActionListener {
	CommunicationParamPanel adaptee;
  int i;
  CommunicationParamPanel_rb_commOpt_actionAdapter(CommunicationParamPanel adaptee, int i) {
	  this.adaptee = adaptee;
	  this.i = i;
  }
  public void actionPerformed(ActionEvent e) {
	adaptee.rb_CommOpt_actionPerformed(e, i);
  }
}
