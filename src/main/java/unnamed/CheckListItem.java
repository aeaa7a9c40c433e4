package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Container for labels with check icons.
 * Used to show vertical label lists.
 */
public class CheckListItem extends FormItem {
  /**
   * Text labels.
   */
  private String[] labels;
  /**
   * checked state of each row
   */
  private boolean[] checked;
  /**
   * images
   */
  private Image uncheckedIcon, checkedIcon;
  /**
   * width and height params
   */
  private int padding = 2;
  private int gap = 2;
  private int highlightColor = Colors.colorDarkGray;
  // params
  private boolean showFocus = true;
  private int rowHeight = 0;
  private int focusIndex = 0;
  /**
   * Creates label container item.
   *
   * @param list host screen.
   * @param uncheckedIcon icon of unchecked rows.
   * @param checkedIcon icon of checked rows.
   * @param items vertical labels.
   */
  public CheckListItem(GameHost list, Image uncheckedIcon, Image checkedIcon, String[] items) {
    // init item
    super(list);
    this.uncheckedIcon = uncheckedIcon;
    this.checkedIcon = checkedIcon;
    this.labels = items;
    this.checked = new boolean[items.length];
    // Only the checked icon is measured, for both icons. E.g. icon 16 and font 14 give rowHeight
    // 18.
    this.rowHeight = Math.max(checkedIcon.getHeight(), Fonts.body.getHeight()) + gap;
    // E.g. 3 rows of 18 give 54 + padding on both sides (4) + gap (2) = 60.
    this.setHeight(rowHeight * items.length + (padding << 1) + gap);
    // item width
    int itemWidth = 0;
    for (int i = 0; i < items.length; i++) {
    	itemWidth = Math.max(itemWidth, Fonts.body.stringWidth(items[i]));
    }
    // Widest label plus icon, padding on both sides and three gaps.
    this.setWidth(itemWidth + checkedIcon.getWidth() + (padding << 1) + gap * 3);
  }
  /**
   * Whether item can be focused.
   *
   * @return always true.
   */
  public boolean isSelectable() {
    return true;
  }

  /**
   * Handles item navigation and updates focused item index.
   *
   * @param direction forward, backward.
   * @return true if event processed successfully, false otherwise.
   */
  public final boolean onNavigate(boolean direction) {
    boolean navigate = false;
    if (direction) {
      // next item
      if (this.focusIndex < labels.length - 1) {
      	this.focusIndex++;
        navigate = true;
      }
    }
    else {
      // previous item
      if (this.focusIndex > 0) {
        this.focusIndex--;
        navigate = true;
      }
    }
    return navigate;
  }

  /**
   * Changes button state on key press.
   *
   * @param keyCode key code.
   */
  public final void onKey(int keyCode) {
    // Only FIRE is handled. Every other key is ignored.
    switch (host.getGameAction(keyCode)) {
			case Canvas.FIRE:
				// toggle checked value
				this.setChecked(focusIndex, !checked[focusIndex]);
				// repaint
				host.setRowFocus(this, false);
				break;
			default:
	  }
  }

  /**
   * Paints label container with focus graphics and background.
   *
   * @param g graphics.
   * @param focused whether item is focused or not.
   */
  public void paint(Graphics g, boolean focused) {
    // The first row starts below the padding and one gap, and each row advances by rowHeight.
    int yPos = top + padding + gap;
    int xPos = 0;
    for(int i = 0; i < labels.length; i++) {
    	xPos = left + padding + gap;
    	// draw image
    	if(checked[i]) {
		  	g.drawImage(checkedIcon, xPos, yPos + rowHeight/2 , Graphics.VCENTER | Graphics.LEFT);
	  	}
	  	else {
	  		g.drawImage(uncheckedIcon, xPos, yPos + rowHeight/2 , Graphics.VCENTER | Graphics.LEFT);
	  	}
	  	xPos = xPos+checkedIcon.getWidth() + gap;
	  	// paint label
	  	g.setFont(Fonts.body);
	    g.setColor(0);
		  g.drawString(
		    labels[i], xPos, yPos + (rowHeight - Fonts.body.getHeight()) / 2,
		    Graphics.LEFT | Graphics.TOP
		  );
	    yPos = yPos + rowHeight;
		  if (focusIndex == i && focused) {
        if (showFocus) {
					g.setColor(this.highlightColor);
					// The focus box is placed by row index rather than yPos and spans rowHeight +
					// gap.
					g.drawRect(left + padding, top + (rowHeight * i) + padding, width - (padding << 1), rowHeight + gap);
				}
			}
    }
  }

  /**
   * pos must lie within 0..labels.length - 1.
   */
  public final boolean isChecked(int pos) {
		return this.checked[pos];
	}
  public final int firstCheckedIndex() {
  	for (int i = 0; i < this.checked.length; i++) {
			if(checked[i]) {
				return i;
		  }
		}
  	// Returns 0 when nothing is checked, the same as when row 0 is checked; use isChecked(0) to
  	// tell these apart.
  	return 0;
  }
  public final void setChecked(int pos, boolean checked) {
		for (int i = 0; i < this.checked.length; i++) {
			// Single selection: checking one row clears all the others. Toggling the checked row
			// off leaves none checked.
			this.checked[i] = i == pos ? checked : false;
		}
	}
}
