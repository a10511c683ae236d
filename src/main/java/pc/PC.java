/*
 * Shows a plain-text or PDF book in a small borderless window and pages through it by moving a
 * scroll bar in fixed pixel steps. The constructor builds a JDialog holding a scroll pane and text
 * area, plus menus, a font-size window, a tray icon and a global hotkey thread, then loads the
 * saved size, colours and last path from files under a folder on the drive picked by getDriver.
 * Opening a text file fills the text area, and a maxpage thread then waits and derives the page
 * count from the scroll bar maximum. Paging state lives in static fields shared by the key, wheel,
 * menu and thread handlers: max is the page height in pixels, sb the scroll bar, bl2 marks the
 * page count as ready and framDaxiao tells whether the menu bar and frame are showing. Bookmarks
 * store the scroll position as a fraction of the scroll bar maximum, in one file per book name.
 */
package pc;

import com.melloware.jintellitype.HotkeyListener;
import com.melloware.jintellitype.JIntellitype;

import java.awt.AWTException;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.metal.MetalScrollBarUI;

/**
 * The constructor does not show this Frame itself; the visible window is the JDialog f. This
 * instance is the action listener for the menu items, the buttons and the tray icon, and it picks
 * a branch by the item's text.
 */
public class PC extends Frame implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * True while transparent mode is on. setPoint and paintComponent check it, and focus gains and
     * tray clicks recapture the screen only while it is set.
     */
    Boolean touminB = new Boolean(false); 
    Boolean bl = new Boolean(true);
    /**
     * Loop flag for the autoLook thread; the cancel command clears it, and the loop ends after its
     * current sleep.
     */
    Boolean autoLookBL = new Boolean(false);
    /**
     * Set between mouse press and release, so the drag handler moves the window only during a
     * drag.
     */
    Boolean isDraging = new Boolean(false);
    /**
     * True once a maxpage thread has computed the page count. read and the font OK branch clear
     * it, and the page label is only refreshed while it is set.
     */
    static Boolean bl2 = new Boolean(false);
    /**
     * True while the menu bar and frame are shown. In that state the A, D and wheel handlers
     * recompute max from the window height; saveFrameSize clears it.
     */
    static Boolean framDaxiao = new Boolean(true);
    /**
     * Set while a toum thread is recapturing the screen, so focus gains caused by its own hide and
     * show do not start another recapture.
     */
    Boolean jiaodian = new Boolean(false);


	static String ip;
	static int renshu=0;
    static Label l1;
    /**
     * Current scroll offset field; paging works directly on sb instead.
     */
    int scroll = 0;
    /**
     * x and y track the dialog's screen location, z its height and wide its width; ziti is the
     * font size in points.
     */
    int x,  y, z, ziti = 13;
    /**
     * xx and yy hold the mouse press point inside the pressed component, used by the drag handler.
     */
    int wide, xx = 0,  yy = 0,  cool = 1;
    /**
     * Name of the open file without its folder; bookmark files are named after it.
     */
    static String use_file_name;
    /**
     * Drive prefix for the settings folder, replaced in the constructor by the result of
     * getDriver().
     */
    static String getDriver = "c:\\";
    /**
     * Page count, computed as the scroll bar maximum divided by max.
     */
    static int maxpage = 1;
    /**
     * The text pane's vertical scroll bar; paging sets its value to multiples of max.
     */
    static JScrollBar sb;
    static touminPanel js;
    String ipv4;
    JMenuBar mb;
    JMenu m,  m2,  m4;
    static JMenu m1,  m3,  operate, shuqianOnline, fuzhu;
    JMenuItem  mi2,  mi5,  mi6,  mi7,  mi8,  mi9, 
		connectServermi,  editmi,  autoLookmi, touminmi,  searchmi ,mi,mi3,mi4,
    		upShuqian,downShuqian;
    Panel p0,  p,  p1,  p2,  p3,  p4;
    JDialog f = new JDialog();
    JFrame  f2;
    static JTextArea ta;
    Label l,  l2,  size,  word,  bendiLabel,  lianwangLabel;
    static JButton b12;
    JButton  b10,  b11;
    Socket s1;
    int sq,  page;
	/**
	 * Page height in pixels. Once recomputed it is a whole number of danwei steps, so each page
	 * shows only whole lines.
	 */
	static int max;
	 PrintWriter printWriter = null;  
     InputStreamReader isr = null;  
    JFileChooser fileChooser; 

    Choice choice, zitiChoice;
    static Boolean bo;
    JRadioButton size1,  size2,  size3,  size4,  sizedanhang,  word1,  word2;
    
    int days,  hours,  minutes,  seconds;
    /**
     * Starting folder for the file chooser; after a file is opened it holds that file's full path,
     * which path.pcpc stores and saveStory writes back to.
     */
    String filePath = "C:\\";
    /**
     * Encoding chosen by read for the open text file, GBK when no byte-order mark is found;
     * saveStory reuses it.
     */
    String charset = "GBK";

    /**
     * Line height in pixels for the current font size: 16 for sizes 13 and 14, 18 for 15, 20 for
     * 17.
     */
    int danwei = 16;  
    
    int wideCA = 0,highCA = 0;
    /**
     * Builds the window, loads the saved settings, registers the hotkey and starts the helper
     * windows. The options menu stays disabled until the end of setup, and the operate menu until
     * a book has loaded.
     */
    PC() {
    	 f=new JDialog();
    	 getDriver = getDriver();
    	 max=63;
    	 // Default location and size. readsize replaces z, and replaces wide when a size file
    	 // exists, before setBounds uses them.
    	 x = 500;
		 y = 300;
		 z = 290;
		 wide= 480;
    	 readsize();
    	 f.setBounds(x,y, wide, z);
		 ta = new JTextArea();
	     ta.setLineWrap(true);	
	     // The text area is read-only and not opaque, so the image touminPanel paints behind it
	     // shows through in transparent mode. It also carries the drag listeners because it covers
	     // most of the dialog.
	     ta.setEditable(false);
	     ta.setBorder(null);
	     ta.setLayout(new GridLayout());
	     ta.addMouseListener(new shubiaodianji());
         ta.addMouseMotionListener(new tuodongchuangkou());
         ta.setOpaque(false);
	     ta.setDragEnabled(false);
	     // A scroll pane that can paint a captured piece of the screen behind its content, which
	     // makes the window look transparent.
	     js = new touminPanel();
	     js.getViewport().add(ta);
	     js.setOpaque(false);
	     sb = js.getVerticalScrollBar();
	     sb.setBorder(null);  
	     js.setViewportBorder(null);
	     // Every keyboard shortcut goes through MyListener; the same listener is also attached to
	     // the dialog itself.
	     ta.addKeyListener(new MyListener());
	     mb = new JMenuBar();
	     m = new JMenu("选项");
	     m.addMouseListener(new shubiaodianji());
	     m.addMouseMotionListener(new tuodongchuangkou());
	     operate = new JMenu("操作");
	     // Bookmarks, paging aids and edit stay unavailable until a maxpage thread enables this
	     // menu after a book loads.
	     operate.setEnabled(false);
	     operate.addMouseListener(new shubiaodianji());
		 operate.addMouseMotionListener(new tuodongchuangkou());
	     // Used as a status line for loading messages and the page number; it is disabled so
	     // clicks do nothing.
	     m1 = new JMenu("LOADING.........");
	     m1.addMouseListener(new shubiaodianji());
	     m1.addMouseMotionListener(new tuodongchuangkou());
	     m1.setEnabled(false);
	     m2 = new JMenu("         ");
	     m2.setEnabled(false);
	     m2.addMouseListener(new shubiaodianji());
	     m2.addMouseMotionListener(new tuodongchuangkou());
	     // Shows the open file's name, set by openFile.
	     m3 = new JMenu("");
	     m3.setEnabled(false);
	     m3.addMouseListener(new shubiaodianji());
	     m3.addMouseMotionListener(new tuodongchuangkou());
	     m4 = new JMenu("          ");
	     m4.setEnabled(false);
	     m4.addMouseListener(new shubiaodianji());
	     m4.addMouseMotionListener(new tuodongchuangkou());
	     mi = new JMenuItem("打开电子书");
	     mi2 = new JMenuItem("退出程序(Q)");
	     mi3 = new JMenuItem("设置书签(W)");
	     mi4 = new JMenuItem("读取书签(R)");
	     mi5 = new JMenuItem("跳到page");
	     mi6 = new JMenuItem("设置颜色");
	     mi7 = new JMenuItem("隐蔽方法说明");
	     mi7.setForeground(Color.red);
	     mi8 = new JMenuItem("调整字体大小");
	     touminmi = new JMenuItem("窗口透明");
	     mi9 = new JMenuItem("检查更新");
	     autoLookmi = new JMenuItem("自动翻页");
	     editmi = new JMenuItem("编辑");
	     searchmi = new JMenuItem("关键字搜索");
	     // Editing stays off until a text file is opened.
	     editmi.setEnabled(false);
	     shuqianOnline = new JMenu("网络书签");
	     upShuqian=new JMenuItem("上传书签");
	     downShuqian=new JMenuItem("下载书签");
	     fuzhu=new JMenu("辅助阅读");
	     operate.add(shuqianOnline);
	     shuqianOnline.add(upShuqian);
	     shuqianOnline.add(downShuqian);
	     operate.add(mi3);
	     operate.add(mi4);
	     fuzhu.add(mi5);
	     fuzhu.add(autoLookmi);
	     fuzhu.add(editmi);
	     fuzhu.add(searchmi);
	     operate.add(fuzhu);
	     mb.add(m);
	     mb.add(operate);
	     mb.add(m1);
	     mb.add(m2);
	     mb.add(m4);
	     mb.add(m3);
	     m.add(mi);
	     m.add(mi7);
	     m.add(mi6);
	     m.add(mi8);
	     m.add(touminmi);
	     m.add(mi9);
	     m.add(mi2);
	     // Every item goes to actionPerformed, which matches on the item's current text. When
	     // editmi or touminmi change their text, the next click runs a different branch.
	     editmi.addActionListener(this);
	     mi.addActionListener(this);
	     mi2.addActionListener(this);
	     mi3.addActionListener(this);
	     mi4.addActionListener(this);
	     mi5.addActionListener(this);
	     mi6.addActionListener(this);
	     mi7.addActionListener(this);
	     mi8.addActionListener(this);
	     mi9.addActionListener(this);
	     touminmi.addActionListener(this);
	     autoLookmi.addActionListener(this);
	     searchmi.addActionListener(this);
	     upShuqian.addActionListener(this);
	     downShuqian.addActionListener(this);
	     // Kept disabled until the constructor has finished loading settings.
	     m.setEnabled(false);
	     mb.addMouseListener(new shubiaodianji());
	     mb.addMouseMotionListener(new tuodongchuangkou());
	     // Native decorations are removed. The root pane's PLAIN_DIALOG style, set below, draws
	     // the frame that saveFrameSize later removes by switching to NONE.
	     f.setUndecorated(true);
	     f.add(js);
	     f.setJMenuBar(mb);	  	     
	     f.addKeyListener(new MyListener());
	     // In transparent mode, gaining focus starts a toum thread to recapture what lies behind
	     // the window, unless one is already running.
	     ta.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {

				}

				public void focusGained(FocusEvent e) {
					if (!jiaodian && touminB) {
						toum tm = new toum();
						tm.start();
					}
				}
		});
	     // Snaps wheel scrolling to page starts and keeps the page label current.
	     js.addMouseWheelListener(new MouseMonitor());
	     // The dialog is shown before highCA is measured at the end of the constructor, because
	     // that measurement needs the real laid-out heights.
	     f.setVisible(true);
	     f.addWindowListener(new Close());
	     f.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
	     // Closing goes through Close, which saves the window size before exiting.
	     f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	     f.setMinimumSize(new Dimension(400, 76));
	     f.setMaximumSize(new Dimension(1200, 1000));
	    
	     // Keeps x and y in step with moves, and recuts the transparent background for the new
	     // screen position.
	     f.addComponentListener(new ComponentAdapter() {
	         public void componentMoved(ComponentEvent e) {
	        x = f.getLocation().x;
        	y = f.getLocation().y;
        	 PC.js.setPoint();
             PC.js.repaint();
	         }

	         // Keeps z and wide equal to the dialog's current size. Once the page count is known
	         // it is recomputed with the current max, for example 12000 / 240 = 50, and the status
	         // line asks the user to turn a page to refresh the number.
	         public void componentResized(ComponentEvent e) {        
	        	 PC.this.z = f.getHeight();
	        	 PC. this.wide = f.getWidth();
	        	if (PC.bl2 == true) {
	        		PC.maxpage = PC.sb.getMaximum() / PC.max;
	        		m1.setText("大小改变翻页后重现页数！");
	        	}	
	         }
      });
	    ta.setBorder(null);
		
	     // Font-size window; its OK and CANCEL buttons are handled in actionPerformed.
	     f2 = new JFrame("设置大小");
	     f2.setBounds(300, 300, 320, 100);
	     f2.setLayout(new GridLayout(3, 1));

	     p2 = new Panel(new GridLayout(1, 5));
	     p3 = new Panel(new GridLayout(1, 3));
	     p4 = new Panel(new GridLayout(1, 4));
	    
	     word = new Label(("字体大小"));
	     
	     // Only these four sizes are offered, and the OK branch maps each of them to a danwei
	     // value.
	     zitiChoice = new Choice();
	     zitiChoice.addItem("13");
	     zitiChoice.addItem("14");
	     zitiChoice.addItem("15");
	     zitiChoice.addItem("17");
	     b10 = new JButton("OK");
             b11 = new JButton("CANCEL");
             b10.addActionListener(this);
             b11.addActionListener(this);
            p3.add(word);
	    p3.add(zitiChoice);
	    p4.add(b10);
            p4.add(b11);
	    f2.add(p2);
	    f2.add(p3);
	    f2.add(p4);
	    f2.setVisible(false);	
	    f2.setResizable(false);
	    f2.setUndecorated(true);	     
	    getDriver = getDriver();
	    // The colours and last path are read after ta and js exist, because readcolor sets their
	    // backgrounds.
	    readcolor();
	    readZITIcolor();
	    path();
	    js.setBorder(null);
	    js.setBackground(ta.getBackground()); 
	    // The tray's exit item uses the same text as the menu's exit item, so both run the same
	    // save-and-exit branch.
	    PopupMenu popup = new PopupMenu();
	    MenuItem defaultItem = new MenuItem("主界面");
	    defaultItem.addActionListener(this);
	    MenuItem exitItem = new MenuItem("退出程序(Q)");
	    popup.add(defaultItem);
	    popup.add(exitItem);
	    exitItem.addActionListener(this);
	    TrayIcon trayIcon = null;  
	    // The tray icon is added only where the system supports one. Its image is loaded from
	    // pc.png relative to the working directory. Clicking it shows the dialog and first
	    // recaptures the background in transparent mode.
	    if (SystemTray.isSupported()) {
	        SystemTray tray = SystemTray.getSystemTray();  
	        Image image = Toolkit.getDefaultToolkit().getImage("pc.png");
	        trayIcon = new TrayIcon(image, "阅读器", popup);
	        trayIcon.addActionListener(this);
	        trayIcon.addMouseListener(new MouseAdapter() {
	            public void mouseClicked(MouseEvent e) {  
	            	if (!jiaodian && touminB) {
						toum tm = new toum();
						tm.start();
					}
	                    f.setVisible(true);
	                  }  
	            });	          
	        try {  
	            tray.add(trayIcon);  
	        } catch (AWTException e1) {  
	                    e1.printStackTrace();  
	         }
	    }
	    js.setBorder(null);
		// ziti comes from readsize: the saved size, or 14 when no size file exists.
		ta.setFont(new Font("宋体", Font.PLAIN, ziti));
		
		ta.append("       ★ 隐蔽TXT阅读器pcreader 窗口透明   v2.01 正式版 ★ \n");
		ta.append("            ★ 空格键隐藏窗口   Ctrl+Alt恢复窗口★ \n");
		ta.append("           ★键盘E：隐藏/恢复标题栏（重要）  A,D翻页★ \n");
		ta.append("                     ★书签: W存 R读★\n");
		ta.append("            获取最新版 http://reader-home.example/\n");
		ta.append("                         ★2013/8/7★");			
	    // The chooser starts in the working directory; openFile points it at filePath each time it
	    // opens.
	    fileChooser = new JFileChooser(".");
    	// Registers Ctrl+Alt as a global hotkey that shows the dialog again after Space has hidden
    	// it.
    	HotKey1 key = new HotKey1();
        key.start();
        // These windows are created up front and are later reached through SetColor.colorF,
        // Search.mainF and Login.API.
        new Login();
        new SetColor();
        new Search();
        
        // wideCA starts as the width the frame and scroll bar add to the text; saveFrameSize
        // measures it again each time it hides the frame. highCA is the height the menu bar and
        // frame add to the scroll pane, measured only after the dialog has been shown and filled.
        // readsize runs before this line, so max and the wheel's page step are set again here
        // with the page formula of the A, D and wheel handlers.
        wideCA=27;highCA = f.getHeight()-js.getHeight();     
        max = ((f.getHeight()-highCA)/danwei)*danwei;
        sb.setUnitIncrement(max);
        m1.setText("未加载图书");        
     m.setEnabled(true);

	 //初始化,第一次运行显示

	 Boolean first = ifFirst();
	 if (first == true) {
	 	f.setTitle("           提示：快捷键 E 隐藏/恢复 菜单栏");
		JOptionPane.showMessageDialog(null, "你是第一次运行 本程序   需要知道些便捷操作：");
		JOptionPane.showMessageDialog(null, "提示 ：快捷键 E 隐藏 / 恢复 菜单栏");
		JOptionPane.showMessageDialog(null, "看书：A：上一页  D：下一页");
		JOptionPane.showMessageDialog(null, "隐藏：跟QQ一样  空格键：隐藏整个窗口   Ctrl+Alt 显示窗口（完）");
	 }
    }

	 /**
	  * Chooses an encoding from the first three bytes, then reads the whole file in chunks of 2048
	  * characters and replaces the text area's content with it. It moves the caret to the top and
	  * starts maxpage to count pages once the new text is laid out. Errors opening or reading the
	  * file show a message.
	  */
	 public void read(String path) {
		 // Reset on each call, so an encoding found for an earlier file does not carry over to
		 // this one.
		 charset="GBK";
	     byte[] first3Bytes = new byte[3];
	     try {		
				ta.setText("");
				File txt = new File(path);			
				FileInputStream fr = new FileInputStream(txt);
		
				// A file shorter than three bytes leaves the unread slots at zero, so no
				// byte-order mark matches and GBK is used.
				int read=fr.read(first3Bytes , 0, 3);
		
				 if(read==-1){
					 JOptionPane.showMessageDialog(null, "打开文件出错！");
				 }
				 // Both FF FE and FE FF map to UTF-16, whose decoder reads the mark itself to
				 // choose the byte order.
				 if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
					charset = "UTF-16";
					 System.out.print("unicode");
				 } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
					  charset = "UTF-16";
					  System.out.print("unicode  Unicode big endian");
				 } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB
				              && first3Bytes[2] == (byte) 0xBF) {
					  charset = "UTF-8";
					  System.out.print("UTF-8");
				 }		
				 System.out.print(charset);
			     fr.close();
			     
			     // Opened again so that decoding starts at byte zero.
			     FileInputStream fr1=new FileInputStream(txt);
			     // available() stands in for the file size. At 5000 KiB or more the user is
			     // warned, but loading still goes ahead.
			     long size=fr1.available();
			     if(size/1024>=5000)
			    	 JOptionPane.showMessageDialog(null,"文件超过5M！可能加载较慢！也会影响程序性能！建议分割大小阅读！");
				       
				 BufferedReader reader;
				 reader = new BufferedReader(new InputStreamReader(fr1, charset));
				 char[] data = new char[1024 * 2];
				 int rs = 0;
				  // Cleared so the paging handlers stop updating the page label until maxpage has
				  // recounted for the new text.
				  bl2 = false;
				  StringBuilder br1 = new StringBuilder();
				  while ((rs = reader.read(data)) > 0) {
				    br1.append(data, 0, rs);
				 }
				 ta.append(br1.toString());
				 ta.setCaretPosition(0);
				 System.out.print(sb.getMaximum());
				 fr1.close();
				 reader.close();
			 	 // The thread waits before reading the scroll maximum, which gives the text area
			 	 // time to lay out the new text.
			 	 maxpage loader = new maxpage();
			     loader.start();

		 }catch (FileNotFoundException e) {
			   JOptionPane.showMessageDialog(null, "打开文件出错！");
		 } catch (IOException e) {
			 JOptionPane.showMessageDialog(null, "打开文件出错！");		
		 }
}
    public void openFile() {   
     
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setDialogTitle("打开TXT/PDF");
        // filePath usually names the last opened file; JFileChooser then uses that file's parent
        // folder.
        fileChooser.setCurrentDirectory(new File(filePath));
        fileChooser.setFileFilter(new FileNameExtensionFilter("TXT和PDF", "txt","pdf"));
        int ml = fileChooser.showOpenDialog(null);
        if (ml == JFileChooser.APPROVE_OPTION) {          
            use_file_name = fileChooser.getSelectedFile().getName();          
            // The file name is shown in the menu bar cut to 12 characters. The extension checks
            // below ignore case, so ".PDF" opens too.
            if (use_file_name.length() > 12) {
                m3.setText(use_file_name.substring(0, 12));
            } else {
                m3.setText(use_file_name);
            }      
            if (use_file_name.toLowerCase().endsWith(".pdf")) {           	
                // PDF files are handed to PDF.read with their full path. Editing stays disabled
                // for them.
                PDF.read(fileChooser.getSelectedFile().getAbsolutePath());
                filePath = fileChooser.getSelectedFile().getAbsolutePath();
                maxpage loader = new maxpage();
    		 	loader.start();              
                // Saved to path.pcpc, which path() reads at the next start, so the chooser reopens
                // there.
                savepath(filePath);
                return;
            }
            if (use_file_name.toLowerCase().endsWith(".txt")) {
                read(fileChooser.getSelectedFile().getAbsolutePath());
                filePath = fileChooser.getSelectedFile().getAbsolutePath();
                // Editing is enabled for text files only. saveStory writes back to filePath, the
                // last file opened, in the charset read() found for it.
                editmi.setEnabled(true);
                savepath(filePath);
                return;
            }
            // Any other extension is rejected; cancelling the chooser does nothing.
            JOptionPane.showMessageDialog(null, "不支持的格式类型");
        }
     
    }

    public static void main(String[] args) {
        // Creating PC builds and shows the dialog; nothing else is set up here.
        new PC();
    }

    /**
     * Each branch is a separate if, so every event is checked against every command text. Only the
     * exit branches stop early, through System.exit.
     */
    public void actionPerformed(ActionEvent e) {
        //菜单退出键
        if (e.getActionCommand() == "退出程序(Q)") {
        	savesize();
            System.exit(0);
        }
        if (e.getActionCommand() == "打开电子书") {
            // Editing is reset before choosing a new file, so the edit item starts again in its
            // edit state rather than its save state.
            m1.setText("正在操作请稍后...");
            editmi.setEnabled(false);
            ta.setEditable(false);
            editmi.setText("编辑");
            openFile();
        }
		// 主界面
		if (e.getActionCommand() == "主界面") {
			f.setVisible(true);
		}
		// 设置书签
		if (e.getActionCommand() == "设置书签(W)") {
			setFile(use_file_name);
		}
		// 读取书签
		if (e.getActionCommand() == "读取书签(R)") {
			 readFile(use_file_name);
			 // The page shown is the scroll value divided by max, for example 4800 / 240 = page
			 // 20.
			 m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
		}
		// 跳到page
		if (e.getActionCommand() == "跳到page") {
			String pageS = JOptionPane.showInputDialog(null, "页数", "选择", JOptionPane.WARNING_MESSAGE);
			if (pageS == null) {
				return;
			}
			try {
				// 判断当前页数状态
				try {
					// The page count is refreshed first, so the range check below uses the current
					// page height.
					if (bl2) {
						maxpage = sb.getMaximum() / max;
					}
					m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
				} catch (Exception eee) {
				}
				// Pages count from 0 at the top, and page n starts at n * max. For example, page 3
				// with max 240 scrolls to 960. Numbers above maxpage are refused.
				int pageNum = Integer.parseInt(pageS);
				if (pageNum > maxpage) {
					JOptionPane.showMessageDialog(null, "超出范围！");
					return;
				}
				sb.setValue(pageNum * max);
				m1.setText("page:" + pageS + "/" + maxpage);
			} catch (NumberFormatException e1) {
				JOptionPane.showMessageDialog(null, "请输入数字！"); // 弹出提示
			}
		}
		// 隐蔽方法说明
		if (e.getActionCommand() == "隐蔽方法说明") {
			JOptionPane.showMessageDialog(
					null,
					"快捷键：  \n "
							+ "Q："
							+ "退出   E：隐藏/恢复整个标题栏 \n R 快速读取书签 \n W 快速设置书签 \n A：上一页  D：下一页\n★空格：隐藏窗口   Ctrl+Alt 显示窗口    \n\n"
							+"所有配置文件以及书签保存在"+ getDriver + "Program Files\\book\\下面 可以清理\n"
							);
		}
		if (e.getActionCommand() == "设置颜色") {
			SetColor.colorF.setVisible(true);
		}
		// 字体大小
		if (e.getActionCommand() == "调整字体大小") {
			// Preselects the current size, so pressing OK without a change keeps it.
			zitiChoice.select(ziti + "");
			f2.setVisible(true);

		}
		if (e.getActionCommand() == "CANCEL") {
			f2.setVisible(false);
		}
		if (e.getActionCommand() == "OK") {
			// Clears bl2 and starts maxpage so the page count is rebuilt after the new font has
			// reflowed the text. savesize stores the new size straight away.
			bl2 = false;
			ziti = Integer.parseInt(zitiChoice.getSelectedItem());
			maxpage loader = new maxpage();
			loader.start();
			ta.setFont(new Font("宋体", Font.PLAIN, ziti));
			savesize();

			// Maps the chosen font size to a line step. readsize also maps 16 and 18, which this
			// window does not offer.
			if (ziti == 17) {
				danwei = 20;
			}
			if ((ziti == 13) || (ziti == 14)) {
				danwei = 16;
			}
			if ((ziti == 15)) {
				danwei = 18;
			}
			f2.setVisible(false);
		}
		// 跳转网络
		if (e.getActionCommand() == "检查更新") {
			// Opens a fixed web page in the default browser; failures are only printed.
			Desktop dp = Desktop.getDesktop();
			try {
				dp.browse(new URI("http://reader-home.example/bbs.php"));
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}

		}
		// 跳转网络
		if (e.getActionCommand() == "在线看书") {
			Desktop dp = Desktop.getDesktop();
			try {
				dp.browse(new URI("http://reader-home.example/bbs.php"));
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}

		}
		// 编辑
		if (e.getActionCommand() == "编辑") {
			// The item is relabelled, so its next click runs the save branch below.
			ta.setEditable(true);
			editmi.setText("保存编辑");
		}
		// 保存
		if (e.getActionCommand() == "保存编辑") {
			// Writes the whole text area back to the open file, then returns the item to its edit
			// state.
			saveStory();// 保存文件
			editmi.setText("编辑");
			ta.setEditable(false);
		}
		// 自动翻页
		if (e.getActionCommand() == "自动翻页") {
			// The thread asks for an interval and turns pages until it is cancelled or reaches the
			// end.
			autoLook autoLookThread = new autoLook();
			autoLookThread.start();
		}
		if (e.getActionCommand() == "取消自动翻页") {
			autoLookBL = false;
			autoLookmi.setText("自动翻页");
		}
		// 窗口透明
		if (e.getActionCommand() == "窗口透明") {
			// The dialog is hidden before the screen is captured, so the capture shows what lies
			// behind it. setPoint then cuts out the part under the scroll pane.
			try {
				js.getViewport().setOpaque(false);	
				touminB = true;			
				f.setVisible(false);
				js.setImg();
				f.setVisible(true);
				js.setPoint();
				touminmi.setText("取消透明");
				js.repaint();
				
			} catch (Exception ee) {

			}
		}
		if (e.getActionCommand() == "取消透明") {
			try {
				// Makes the viewport opaque again; the captured images are kept for the next time
				// transparency is switched on.
				js.getViewport().setOpaque(true);
				touminB = false;
				js.repaint();
				touminmi.setText("窗口透明");
			} catch (Exception ee) {

			}
		}
		if (e.getActionCommand() == "关键字搜索") {
			Search.mainF.setVisible(true);
		}
		
		if (e.getActionCommand() == "上传书签") {
			Login.API("up");
		}
		if (e.getActionCommand() == "下载书签") {
			Login.API("down");
		}
	}

    

    /**
     * Closing the window saves its size and exits, as Q does.
     */
    class Close extends WindowAdapter {

        public void windowClosing(WindowEvent even) {
            // 。。。。。。关闭命令所执行的动作。
        	savesize();
            System.exit(0);
        }
    }

    /**
     * Hides the menu bar and the window frame and shrinks the window to whole lines. max is the
     * page height in pixels, rounded down to a multiple of the line step danwei. Example: height
     * 290, highCA 50, danwei 16 gives (240/16)*16 = 240. The result never goes below 16. y moves
     * down by highCA so the text stays where it was on screen. wideCA is measured first, so the
     * restore and savesize can add the bare width's difference back.
     */
    public void saveFrameSize() {
        wideCA = f.getWidth()-ta.getWidth();
        // The bare window may be narrower and shorter than the framed minimum of 400 by 76, down
        // to one line of 16 pixels.
        f.setMinimumSize(new Dimension(400-wideCA, 16));
        max = ((f.getHeight()-highCA)/danwei)*danwei;
        if(max<16)  max=16;
        y =y+highCA;
        mb.setVisible(false);   
        f.setBounds(f.getLocation().x, y, ta.getWidth() , max); 
        f.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
        // With no UI delegate the scroll bar draws nothing; the restore path installs
        // MetalScrollBarUI again.
        sb.setUI(null);
        framDaxiao = false;
    }

    /**
     * Compares typed characters, so both cases of each letter work except r, which only matches
     * lowercase.
     */
    public class MyListener extends KeyAdapter {
    	int page;
        public void keyPressed(KeyEvent e) {

            if (e.getKeyChar() == 'w' || e.getKeyChar() == 'W') {
                setFile(use_file_name);
            }
            if (e.getKeyChar() == 'q' || e.getKeyChar() == 'Q') {
            	savesize();
                System.exit(0);
            }
            if (e.getKeyChar() == ' ') {
                f.setVisible(false);
            }
            // Previous page. When framed, max is recomputed first because the window may have been
            // resized. Example: value 960, max 240 gives (960-240)/240 = 3, so the value becomes
            // 720. From value 100 the result is -140/240 = 0, the top.
            if (e.getKeyChar() == 'a' || e.getKeyChar() == 'A') {
            	if (framDaxiao) {
                	max = ((f.getHeight()-highCA)/danwei)*danwei;
            	}
            	page =(sb.getValue() - max) / max;            
            	sb.setValue(page * max);
                try {
                    if (bl2 == true) {
                        maxpage = sb.getMaximum() / max;        
                        m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
                    }
                } catch (Exception ee) {
                }
            }
            if (e.getKeyChar() == 'd' || e.getKeyChar() == 'D') {
            	if (framDaxiao) {
                	max = ((f.getHeight()-highCA)/danwei)*danwei;
            	}
            	System.out.print(sb.getMaximum());
            	// Next page. A position in the middle of a page moves to the start of the next
            	// one: value 100, max 240 gives 340/240 = 1, so the value becomes 240.
            	page = (sb.getValue() + max) / max;
            	sb.setValue(page * max);
                try {
                    if (bl2 == true) {
                        maxpage = sb.getMaximum() / max;
                        m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
                    }
                } catch (Exception ee) {
                }
            }
            // Toggles between the bare window and the framed one. The restore path reverses
            // saveFrameSize: y moves up by highCA, and z and wide gain highCA and wideCA back
            // because the resize listener set them to the bare height and width.
            if (e.getKeyChar() == 'e' || e.getKeyChar() == 'E') {
                try {
                    if (framDaxiao) {
                    	 saveFrameSize();
                    } else {
                        f.setMinimumSize(new Dimension(400, 76));
                        y =y-highCA;
                        z= z+highCA;      
                        mb.setVisible(true);
                        f.setBounds(x, y, wide+wideCA, z);
                        f.getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
                        sb.setUI(new MetalScrollBarUI());
                        framDaxiao = true;
                    }
                } catch (Exception ee) {
                }
            }
            // 8, 2, 4 and 6 move the window 5 pixels up, down, left and right, and keep x and y
            // equal to its location.
            if(e.getKeyChar()=='4'){
        		x=x-5;
        		f.setLocation(x, y);
        	}
            if(e.getKeyChar()=='8'){
        		y=y-5;
        		f.setLocation(x, y);
        	}
            if(e.getKeyChar()=='6'){
        		x=x+5;
        		f.setLocation(x, y);
        	}
            if(e.getKeyChar()=='2'){
        		y=y+5;
        		f.setLocation(x, y);
        	}
              // readFile handles its own errors, so this message appears only if building the page
              // label throws.
              if (e.getKeyChar() == 'r') {
            	try {
            		
                    readFile(use_file_name);
                    m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
                } catch (Exception ee) {
                    JOptionPane.showMessageDialog(null, "书签不存在！");
                }
            }
        }
    }

    /**
     * Reads the first line of the book's .pc file in the settings folder as a fraction. A missing
     * file shows a message; unreadable or non-numeric content is printed and the position stays
     * where it was.
     */
    public static void readFile(String use_file_name) {    	
        try {
            File exist_file = new File(getDriver + "Program Files\\book\\" + use_file_name + ".pc");
            if (!exist_file.exists()) {
                JOptionPane.showMessageDialog(null, "书签不存在！");
            } else {
                BufferedReader pamareter_File = new BufferedReader(new InputStreamReader(new FileInputStream(getDriver + "Program Files\\book\\" + use_file_name + ".pc")));
                String line_str = pamareter_File.readLine();
                pamareter_File.close();
                // Converts the stored fraction back to pixels, caps it at the maximum, rounds it to
                // a whole pixel and floors it to a page start. Example: 0.5 with maximum 10000 and
                // max 240 gives 5000/240 = 20, so the value is 4800.
                float value = Float.parseFloat(line_str)*sb.getMaximum();
                if(value>sb.getMaximum()) value=sb.getMaximum();
                int page =Math.round(value)/max;           
                sb.setValue(page * max);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the position as value / maximum, for example 4800 / 10000 = 0.48. A fraction, unlike
     * a pixel offset, still maps to a comparable point after a font or width change alters the
     * maximum.
     */
    public void setFile(String use_file_name) {
        try {
            // Creates the folder first. FileWriter then replaces any earlier bookmark for this
            // name.
            File mulu = new File(getDriver + "Program Files\\book\\");
            if (!mulu.exists()) {
                mulu.mkdirs();
            }
            File exist_file = new File(getDriver + "Program Files\\book\\" + use_file_name + ".pc");
            if (!exist_file.exists()) {
                exist_file.createNewFile();
            }
            FileWriter file = new FileWriter(getDriver + "Program Files\\book\\" + use_file_name + ".pc");
            PrintWriter out_to_file = new PrintWriter(file);           
            float value =(float)sb.getValue()/sb.getMaximum();
            out_to_file.println(value);
            out_to_file.flush();
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "配置信息保存失败 联系我协助解决！");
        }
    }

    /**
     * Refreshes the page label, sets the unit step to one page and floors the value to a page
     * start, for example 500 with max 240 becomes 480. Both wheel directions floor the value the
     * same way.
     */
    class MouseMonitor implements MouseWheelListener //鼠标监听类 
    {
        public void mouseWheelMoved(MouseWheelEvent e) {
        	  if (bl2 == true) {
                  maxpage = sb.getMaximum() / max;
                  m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
              }
            int count = e.getWheelRotation();
            int page=0;
          if (framDaxiao) {
            	max = ((f.getHeight()-highCA)/danwei)*danwei;
            }
          sb.setUnitIncrement(max);
            if (count == 1) {                    
                page=sb.getValue() / max;
                sb.setValue(page * max);
            }
            if (count == -1) {
                page= sb.getValue() / max;
                sb.setValue(page * max);
            }
        }
    }

    /**
     * Reads the background colour from the first line of color.pcpc in the form r:g:b. Missing
     * green or blue parts default to 255, and a missing file gives white. The values are copied
     * into SetColor's static fields before a new SetColor is built. Bad numbers or values outside
     * 0 to 255 throw, are printed, and leave the default background.
     */
    public void readcolor() {
        try {
            String green = "255";
            String blue = "255";
            File exist_file = new File(getDriver + "Program Files\\book\\config\\color.pcpc");
            if (!exist_file.exists()) {
                ta.setBackground(new Color(255, 255, 255));
                js.getViewport().setBackground(new Color(255, 255, 255));
            } else {
                BufferedReader pamareter_File = new BufferedReader(new InputStreamReader(new FileInputStream(getDriver + "Program Files\\book\\config\\color.pcpc")));
                String color = pamareter_File.readLine();
                //解析
                StringTokenizer strfo = new StringTokenizer(color, ":");
                String red = strfo.nextToken();
                if (strfo.hasMoreTokens()) {
                    green = strfo.nextToken();
                }
                if (strfo.hasMoreTokens()) {
                    blue = strfo.nextToken();
                }
                int red1 = Integer.parseInt(red);
                int green1 = Integer.parseInt(green);
                int blue1 = Integer.parseInt(blue);
                SetColor.red = red1;
                SetColor.green = green1;
                SetColor.blue = blue1;
                new SetColor();
                ta.setBackground(new Color(red1, green1, blue1));
                js.getViewport().setBackground(new Color(red1, green1, blue1));
                pamareter_File.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites color.pcpc with the given line; readcolor expects it in the form r:g:b.
     */
    public static void savecolor(String c) {
        try {
            File mulu = new File(getDriver + "Program Files\\book\\config");
            if (!mulu.exists()) {
                mulu.mkdirs();
            }
            File exist_file = new File(getDriver + "Program Files\\book\\config\\color.pcpc");
            if (!exist_file.exists()) {
                exist_file.createNewFile();
            }
            FileWriter file = new FileWriter(getDriver + "Program Files\\book\\config\\color.pcpc");
            PrintWriter out_to_file = new PrintWriter(file);
            out_to_file.println(c);
            out_to_file.flush();
            file.close();
           
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "配置信息保存失败 联系我协助解决！");
        }
    }

    /**
     * Reads the text colour from ZITIcolor.pcpc in the same r:g:b form; parts that are missing
     * default to 1. With no file the text area keeps its default foreground.
     */
    public void readZITIcolor() {
        try {
            String green = "1";
            String blue = "1";
            String red = "1";
            File exist_file = new File(getDriver + "Program Files\\book\\config\\ZITIcolor.pcpc");
            if (!exist_file.exists()) {
          
            } else {
                BufferedReader pamareter_File = new BufferedReader(new InputStreamReader(new FileInputStream(getDriver + "Program Files\\book\\config\\ZITIcolor.pcpc")));
                String color = pamareter_File.readLine();                
                StringTokenizer strfo = new StringTokenizer(color, ":");
                red = strfo.nextToken();
                if (strfo.hasMoreTokens()) {
                    green = strfo.nextToken();
                }
                if (strfo.hasMoreTokens()) {
                    blue = strfo.nextToken();
                }
                int red1 = Integer.parseInt(red);
                int green1 = Integer.parseInt(green);
                int blue1 = Integer.parseInt(blue);
                SetColor.zitiRed = red1;
                SetColor.zitiGreen = green1;
                SetColor.zitiBlue = blue1;
                ta.setForeground(new Color(red1, green1, blue1));
                pamareter_File.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites ZITIcolor.pcpc with the given line, which readZITIcolor parses as r:g:b.
     */
    public static void saveZITIcolor(String c) {
        try {
            File mulu = new File(getDriver + "Program Files\\book\\config");
            if (!mulu.exists()) {
                mulu.mkdirs();
            }
            File exist_file = new File(getDriver + "Program Files\\book\\config\\ZITIcolor.pcpc");
            if (!exist_file.exists()) {
                exist_file.createNewFile();
            }
            FileWriter file = new FileWriter(getDriver + "Program Files\\book\\config\\ZITIcolor.pcpc");
            PrintWriter out_to_file = new PrintWriter(file);
            out_to_file.println(c);
            out_to_file.flush();
            file.close();
           
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "配置信息保存失败 联系我协助解决！");
        }
    }

    /**
     * Restores filePath from path.pcpc, so the chooser opens where the last book was opened.
     */
    public void path() {
        try {
            File exist_file = new File(getDriver + "Program Files\\book\\config\\path.pcpc");
            if (exist_file.exists()) {
                BufferedReader pamareter_File = new BufferedReader(new InputStreamReader(new FileInputStream(getDriver + "Program Files\\book\\config\\path.pcpc")));
                filePath = pamareter_File.readLine();
                pamareter_File.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化,第一次运行显示
    public boolean ifFirst() {
        // Returns true when the settings folder is missing or the check throws.
        try {
            File exist_file = new File(getDriver + "Program Files\\book\\");
            if (exist_file.exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Overwrites path.pcpc with the given path, creating the config folder first.
     */
    static void savepath(String path) {
        try {
            File mulu = new File(getDriver + "Program Files\\book\\config\\");
            if (!mulu.exists()) {
                mulu.mkdirs();
            }
            File exist_file = new File(getDriver + "Program Files\\book\\config\\path.pcpc");
            if (!exist_file.exists()) {
                exist_file.createNewFile();
            }
            FileWriter file = new FileWriter(getDriver + "Program Files\\book\\config\\path.pcpc");
            PrintWriter out_to_file = new PrintWriter(file);
            out_to_file.println(path);
            out_to_file.flush();
            file.close();
           
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //读取配置size
    public void readsize() {
        try {
            String highS = "290";
            String zitiS = "14";
            String wideS = "480";
            File exist_file = new File(getDriver + "Program Files\\book\\config\\size.pcpc");
            if (!exist_file.exists()) {    

            	z=Integer.parseInt(highS);
            	ziti=Integer.parseInt(zitiS);
                max = z - highCA;          
            } else {
                BufferedReader pamareter_File = new BufferedReader(new InputStreamReader(new FileInputStream(getDriver + "Program Files\\book\\config\\size.pcpc")));
                String line = pamareter_File.readLine();
                //解析
                StringTokenizer strfo = new StringTokenizer(line, ":");
                highS = strfo.nextToken();
                if (strfo.hasMoreTokens()) {
                    wideS = strfo.nextToken();
                }
                if (strfo.hasMoreTokens()) {
                    zitiS = strfo.nextToken();
                }
                z = Integer.parseInt(highS);
                wide= Integer.parseInt(wideS);
                if(wide<400)  wide=400;
                if(wide>1400)  wide=1400;
                if(z<41) z=41;
                if(z>800) z=800;
                
                ziti=Integer.parseInt(zitiS);              
                // During construction highCA is still 0, so this max is the whole height until the
                // constructor replaces it.
                max = z - highCA;
                if (ziti == 17) {
                	 danwei = 20;
                }
                if (ziti == 18) {
               	 danwei = 20;
                }
                if ((ziti == 13) || (ziti == 14)) {
               	 	danwei = 16;
                }
                if ((ziti == 15) || (ziti == 16)) {
               	 	danwei = 18;
                }
                pamareter_File.close();
                js.getVerticalScrollBar().setUnitIncrement(max);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
 	/**
 	 * Returns the first file-system root that is not C:\ (ignoring case), for example D:\ when the
 	 * roots are C:\ and D:\. It falls back to c:\ when no other root is listed.
 	 */
 	public String getDriver() {
        FileSystemView.getFileSystemView();
        File[] fs = File.listRoots();
        for (int i = 0; i < fs.length; i++) {
            if(fs[i].getAbsolutePath().equalsIgnoreCase("C:\\")){
            	continue;
            }
            return fs[i].getAbsolutePath();
        }
       return "c:\\" ;
}
    
    /**
     * Writes height:width:font to size.pcpc. While the window is bare, highCA and wideCA are added
     * back so the stored size is always the framed size that readsize and the restore path expect.
     * Example: bare 240 by 453 with highCA 50 and wideCA 27 is stored as 290:480.
     */
    public void savesize() {    			
    	getDriver();	      
    	try {
			File mulu = new File(getDriver + "Program Files\\book\\config");
			if (!mulu.exists()) {
				mulu.mkdirs();
			}
			File exist_file = new File(getDriver + "Program Files\\book\\config\\size.pcpc");
			if (!exist_file.exists()) {
				exist_file.createNewFile();
			}
			FileWriter file = new FileWriter(getDriver + "Program Files\\book\\config\\size.pcpc");
			PrintWriter out_to_file = new PrintWriter(file);		
			if (framDaxiao==true) {
				String c = f.getHeight() + ":" + f.getWidth() + ":" + ziti;	
				System.out.print(c);
				out_to_file.println(c);
			} else {
				String c =(f.getHeight()+highCA) + ":" + (f.getWidth()+wideCA) + ":" + ziti;	
				System.out.print(c);
				out_to_file.println(c);
			}		
			out_to_file.flush();
			file.close();
		} catch (Exception ee) {
			ee.printStackTrace();
			JOptionPane.showMessageDialog(null,"配置信息保存失败 联系我协助解决！");
		}   
    }

    /**
     * Registers hotkey id 1 for Ctrl+Alt with key code 0 through JIntellitype, and shows the
     * dialog when that id fires. run registers a new instance, which becomes the listener.
     */
    class HotKey1 extends Thread implements HotkeyListener {
        void initHotkey() {
            JIntellitype.getInstance().registerHotKey(1, JIntellitype.MOD_ALT + JIntellitype.MOD_CONTROL, 0);          
            JIntellitype.getInstance().addHotKeyListener(this);
        }

        public void onHotKey(int k) {               	
            
            switch (k) {
            case 1:            	
                f.setVisible(true);
                break;
            }

        }

        public void run() {
            HotKey1 key = new HotKey1();
            key.initHotkey();
        }
    }
    /**
     * Enables the operate menu and shows a loading message, then waits three seconds before
     * computing the page count. For example, a maximum of 12000 with max 240 gives 50 pages, and
     * the label shows the current page out of that count.
     */
    class maxpage extends Thread {
        public void run() {
			 operate.setEnabled(true);
			 m1.setText("正在加载请稍后...");
			 try {
				 Thread.sleep(3000);
			 } catch (Exception ee) {            	
			 }	           
	         bl2 = true;
	         maxpage = sb.getMaximum() / max;
	         m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
        }
    }

    /**
     * Overwrites the open file with the whole text area, encoded in the charset read found.
     * println adds a line separator at the end.
     */
    public void saveStory() {
    
        try {
            FileWriter file = new FileWriter(filePath, Charset.forName(charset));
            PrintWriter out_to_file = new PrintWriter(file);
            out_to_file.println(ta.getText());
            out_to_file.flush();
            JOptionPane.showMessageDialog(null,"保存成功");
            file.close();
            
        } catch (FileNotFoundException e) {
            JOptionPane.showMessageDialog(null, "文件不存在！");
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "写入错误！");
        }

    }

    /**
     * Asks for seconds and appends three zeros to get milliseconds, for example 10 becomes 10000;
     * input such as 5.5 fails to parse and is refused. Only 5000 to 30000 starts paging; outside
     * that range a message is shown and, with the flag unset, the loop does not run.
     */
    class autoLook extends Thread {

        public void run() {
            int time;

            try {
                String timeS = JOptionPane.showInputDialog(null, "设置时间(s)：",
                        "设置时间(5s-30s)", JOptionPane.WARNING_MESSAGE);
                if (timeS == null) {
                    return;
                }
                timeS += "000";
                time = Integer.parseInt(timeS);
            } catch (HeadlessException e) {
                JOptionPane.showMessageDialog(null, "请输入数字！"); // 弹出提示
                return;

            } catch (NumberFormatException e) {

                JOptionPane.showMessageDialog(null, "请输入数字！"); // 弹出提示
                return;
            }
            if (time >= 5000 && time <= 30000) {
                autoLookBL = true;
                autoLookmi.setText("取消自动翻页");
            } else {
                JOptionPane.showMessageDialog(null, "请在  5s-30s之间！"); // 弹出提示  
            }
            while (autoLookBL == true) {
                if (autoLookBL == false) {
                    break;
                }
                try {
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Advances one page while a full step still fits. With maximum 10000 and max 240,
                // the value 9600 moves to 9840; from 9840, 10080 is not below 10000, so reading
                // ends.
                if (sb.getValue() + max < sb.getMaximum()) {
                    sb.setValue(sb.getValue() + max);
                    try {
                        if (bl2 == true) {
                            maxpage = sb.getMaximum() / max;
                            m1.setText("page:" + sb.getValue() / max + "/" + maxpage);
                        }
                    } catch (Exception ee) {
                    }
                } else {                   
                    JOptionPane.showMessageDialog(null, "自动阅读完毕！");
                    autoLookBL = false;
                    autoLookmi.setText("自动翻页");
                    break;
                }
            }
        }
    }

	class shubiaodianji extends MouseAdapter {

		/**
		 * The press point is relative to the component under the mouse, and the drag handler
		 * relies on that.
		 */
		public void mousePressed(MouseEvent e) {
			isDraging = true;
			xx = e.getX();
			yy = e.getY();
		}

		public void mouseReleased(MouseEvent e) {
			isDraging = false;
		}
	}

	class tuodongchuangkou extends MouseMotionAdapter { // 拖动窗口

		/**
		 * Because the component moves with the window, the pointer's offset from the press point
		 * is the distance to move. Pressing at (10, 5) and dragging to (30, 5) moves the window 20
		 * pixels right.
		 */
		public void mouseDragged(MouseEvent e) {
			if (isDraging) {
				x = f.getLocation().x + e.getX() - xx;
				y = f.getLocation().y + e.getY() - yy;
				f.setBounds(x, y, f.getWidth(), f.getHeight());
			}
		}
	}

	/**
	 * Fakes transparency. img1 is a capture of the whole screen, img2 the piece of it under the
	 * scroll pane, and paintComponent draws that piece behind the pane's content.
	 */
	class touminPanel extends JScrollPane {
        private static final long serialVersionUID = 4507290512235357068L;
        BufferedImage img1;
        BufferedImage img2;
        BufferedImage img3;
        int x,y,z,q;
        public touminPanel() {
            try {
				img1 = new Robot().createScreenCapture(new Rectangle(Toolkit
						.getDefaultToolkit().getScreenSize()));
			} catch (AWTException e) {

				e.printStackTrace();
			}
        }
        
        public void setImg(){
        	try {
				img1 = new Robot().createScreenCapture(new Rectangle(Toolkit
						.getDefaultToolkit().getScreenSize()));
			} catch (AWTException e) {

				e.printStackTrace();
			}
        }
        
        /**
         * Cuts img2 from the screen capture at the pane's screen rectangle, with negative
         * coordinates raised to 0. If the rectangle reaches past the capture, getSubimage throws,
         * the error is ignored, and img2 keeps its previous piece.
         */
        public void  setPoint(){
    	   if (!touminB) {
				return;
			}
        	   try {
        		   x = getLocationOnScreen().x;
                   y = getLocationOnScreen().y;  
                   z = getWidth();
                   q = getHeight();
                   if (x <= 0) {
              			x = 0;
              			
              	   }
                   if (y <= 0) {
                   
                   	y =0;
              	   }
                   if (z <= 0) {
                   
                   	z = 0;
              	   }
                   if (q <= 0) {
                   	
                   	q = 0;
              	   }
        	    
		       } catch (Exception ee) {
				
		        }
        	   try {
			  
        		   img2 = img1.getSubimage(x, y, z,q);
		  
        	   }catch (Exception eee) {
		
	    	}
           
        } 

      /**
       * The image is drawn first; the viewport and text area paint after this method, on top of
       * it.
       */
      public void paintComponent(Graphics g) {	
    	  if (!touminB) {
    		
    		  g.drawImage(img3, 0, 0, null);
    		  super.paintComponent(g);
    		  return;
    	  }
    	  g.drawImage(img2, 0, 0, null);
    	  super.paintComponent(g);
    	  return;
	 }
    }
	
	 /**
	  * Hides the window and waits 100 ms so it is gone from the screen before the capture, then
	  * recaptures and shows it again. jiaodian stays set for a further 500 ms so focus events from
	  * showing the window do not start another recapture.
	  */
	 class toum  extends Thread{    	
	        public void run(){
	        	jiaodian =true;
	  
				f.setVisible(false);			
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}			
			
			    js.setImg();			
			    f.setVisible(true);
			    js.setPoint();			
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				jiaodian =false;
	 	 }
	 }
	
 }
