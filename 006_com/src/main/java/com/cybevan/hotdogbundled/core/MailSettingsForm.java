/*
 * Shows a form for an email address and a password, filled from HotdogConfig.currencyCode and
 * countryName, and writes the values back there when OK is pressed. The input is trimmed and
 * checked first. With valid input overrideFlag is cleared and both values are stored. With invalid
 * input the flag is set and both values are emptied. isEdit chooses whether the form closes
 * through hideDialog or goes to the edit page or an alert; Back always returns to menu state 38.
 * The form is only shown once show is called with a display.
 */
package com.cybevan.hotdogbundled.core;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

final class MailSettingsForm implements CommandListener {
  private TextField addressField;
  private TextField passwordField;
  private Form form;
  private Command okCommand;
  private Command backCommand;
  private HotdogController parent;
  private boolean isEdit = false;
  private String addressLabel;
  private String passwordLabel;
  private String savedAddress = new String();
  private String savedPassword = new String();
  private LocalizedStrings texts;
  
  
  public MailSettingsForm(HotdogController midlet, boolean isEdit) {
    this.parent = midlet;
    this.savedAddress = HotdogConfig.currencyCode;
    this.savedPassword = HotdogConfig.countryName;
    // The flag starts cleared for each new form and is set only when OK is pressed with input that
    // fails the check.
    HotdogConfig.overrideFlag = false;
    this.isEdit = isEdit;
    
    this.texts = midlet.getCodeManager();
    addressLabel = texts.getMessage((byte)83);
    passwordLabel = texts.getMessage((byte)84);
    
    // MIDP's TextField throws IllegalArgumentException when the starting text is longer than the
    // maximum size (50 and 12 here) or does not fit the constraints.
    addressField = new TextField(addressLabel, savedAddress, 50, TextField.EMAILADDR);
    passwordField = new TextField(passwordLabel, savedPassword, 12, TextField.PASSWORD);
    
    addressField.setString(savedAddress);
    passwordField.setString(savedPassword);
    okCommand = new Command(texts.getButtonLabel((byte)21), Command.OK, 1);
    backCommand = new Command(texts.getButtonLabel((byte)4), Command.BACK, 4);
    
    form = new Form(null, new Item[] { addressField, passwordField });
    form.addCommand(okCommand);
    form.addCommand(backCommand);
    form.setCommandListener(this);                    
  }
  
  
  public final void commandAction(Command comm, Displayable disp) {
	if (disp == form) {
	      if (comm == okCommand) {
	    	  String address = getAddress();
	          String password = getPassword();
	          
	          // Valid means the address is not empty and has both '@' and '.', and the password is
	          // not empty, all after trimming; "a@b" fails because it has no dot.
	          boolean ok =  (!((address == null) || (address.equals("")) ||
	        		  address.indexOf("@") == -1 ||
	      			  address.indexOf(".") == -1) && !(password == null) && !password.equals(""));
	          if(ok) {
	        	  HotdogConfig.overrideFlag = false;  
	              HotdogConfig.currencyCode = getAddress();
	              HotdogConfig.countryName = getPassword();
	              if(!isEdit)
	        		  parent.hideDialog();
	        	  else
	        		  parent.showHotdogPage();
	          }
	          else {
	        	  // Invalid input empties both stored values; a new setup still closes the dialog,
	        	  // but an edit shows an alert and keeps the form open.
	        	  HotdogConfig.overrideFlag = true;
	        	  HotdogConfig.currencyCode = "";
	        	  HotdogConfig.countryName = "";
	        	  if(!isEdit)
	        		  parent.hideDialog();
	        	  else
	        		  parent.showAlert(new Alert(texts.getMessage((byte)32), 
		  						texts.getMessage((byte)33), null,
		  						AlertType.INFO));
	          }
	      }
	      if (comm == backCommand) {
	    	  parent.showHotdogMenu((byte)38);
	      }
	}
  }
  
  /**
   * Both getters trim whitespace, so a password of only spaces counts as empty.
   */
  private String getAddress() {
    return addressField.getString().trim();
  }  
  
  private String getPassword() {
    return passwordField.getString().trim();
  }                          
  
  /**
   * Makes the form the current screen on the given display, which then sends its commands to
   * commandAction.
   */
  final void show(Display display) {
	    if (form != null) {
	      display.setCurrent(form);
	    }
  }
}
