package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageItem4 extends ImageItem3
{
    private static Image cachedImage = null;
    private byte [] data;
    public static Image getCachedImage() { return cachedImage; }
    public static void setCachedImage( Image img ) { cachedImage = img; }
    public final void setData( byte [] img_bytes ) { data = img_bytes; }
    
	public ImageItem4(GameHost screen, Image image)
	{
		super(screen, image);
		cachedImage = image;
	}

	public final boolean isSelectable()
	{
		return false;
	}
    
    public final byte [] getData() { return data; }
    
}
