/*
 * Builds a settings panel with one text field for the ODB++ importer install path, prefilled from
 * ECoolSettings. The field writes its text back to ECoolSettings when the user presses Enter and
 * when it loses focus, so changes take effect at once. The apply, cancel and close hooks do
 * nothing.
 */
package star.electroniccooling.ui;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import star.base.neo.NeoGui;
import star.coremodule.ui.SourceEditorPanel;
import star.electroniccooling.ECoolSettings;
import star.locale.Localizer;
import star.locale.annotation.StarField;

/**
 * Panel for the Electronics Cooling environment settings.
 */

public class ECoolEnvironmentSettingsPanel extends SourceEditorPanel
{
  /**
   * Each label text is read through Localizer.getField when the class loads.
   */
  @StarField("Environment Settings")
  public static final String ENVIRONMENT_SETTINGS_LABEL = 
    Localizer.getField("ENVIRONMENT_SETTINGS_LABEL");
  
  @StarField("ODB++ Import Software")
  public static final String ODB_IMPORT_SOFTWARE = 
      Localizer.getField("ODB_IMPORT_SOFTWARE");
  
  @StarField("Install Location")
  public static final String INSTALL_LOCATION = 
      Localizer.getField("INSTALL_LOCATION");
  
  /**
   * Shared by makePanel and the two listeners, which read its text at the moment they fire.
   */
  protected JTextField _installLocationField;
  
  public String getPanelName()
  {
    return ENVIRONMENT_SETTINGS_LABEL;
  }
  
  public ECoolEnvironmentSettingsPanel()
  {
    makePanel();
  }
  
  public void makePanel()
  {
    String odbImporterInstallPath = ECoolSettings.getSettings().getOdbPlusPlusImporterInstallPath();
    
    _installLocationField = new JTextField(odbImporterInstallPath);
    
    JLabel panelLabel = new JLabel(ENVIRONMENT_SETTINGS_LABEL, JLabel.CENTER);
    Font font = panelLabel.getFont();
    // XOR flips the bold bit, so a plain label font becomes bold, and an already bold font would
    // become plain.
    font = font.deriveFont(font.getStyle() ^ Font.BOLD);
    panelLabel.setFont(font);
    add(panelLabel);
    
    // add spacing between labels and first option
    add(NeoGui.unrelatedVerticalStrut());
    
    // add vertical panel for ODB import options
    List<List<? extends Component>> components = 
            new ArrayList<List<? extends Component>>();
    // One row pairs the label with the text field; createGroupLayoutPanel lays it out inside the
    // titled border set below.
    components.add(
      Arrays.asList(new JComponent[] { 
      new JLabel(INSTALL_LOCATION), _installLocationField} ));
  
    JPanel verticalPanel = 
        NeoGui.createGroupLayoutPanel(components, 12, 6);
    verticalPanel.setBorder(NeoGui.createTitledBorder(ODB_IMPORT_SOFTWARE));    
    add(verticalPanel);    
    

    // setup listeners
    _installLocationField.addActionListener(new ActionListener() {
      // Pressing Enter stores the text as typed, even when it is empty.
      public void actionPerformed(ActionEvent e)
      {
        ECoolSettings.getSettings().setOdbPlusPlusImporterInstallPath(_installLocationField.getText());
      }
    });
    
    _installLocationField.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {}

      // Covers edits the user leaves without pressing Enter.
      public void focusLost(FocusEvent e)
      {
        String oldInstallPath = ECoolSettings.getSettings().getOdbPlusPlusImporterInstallPath();
        String currentInstallPath = _installLocationField.getText();
        
        if (oldInstallPath != currentInstallPath) {
          ECoolSettings.getSettings().setOdbPlusPlusImporterInstallPath(currentInstallPath);
        }
      }
    });
  }
  
  /**
   * Because the listeners have already written the path, Cancel does not restore the earlier
   * value.
   */
  public void onCancel() {}

  public void onClose() {}

  public void onApply() {}
}
