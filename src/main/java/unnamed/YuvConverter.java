/*
 * Converts an Image into three full-resolution planes of FixedPoint values: luma, plus blue and
 * red chroma offset by 128, using the JPEG (JFIF) coefficients. The constructor fills per-plane
 * metadata and records the image size, then runs convert. convert sizes the planes to the image
 * rounded up to multiples of 8 and reports progress to an optional IndexListener. Results are read
 * from the public fields after construction.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class YuvConverter
{

    public YuvConverter(Image image, IndexListener listener)
    {
        planeCount = 3;
        planeOrder = new int[] {
            1, 2, 3
        };
        // All sampling factors are 1, so no chroma plane is subsampled and maxHorizontal and
        // maxVertical stay 1.
        horizontalSampling = new int[] {
            1, 1, 1
        };
        verticalSampling = new int[] {
            1, 1, 1
        };
        xOffsets = new int[] {
            0, 1, 1
        };
        yOffsets = new int[] {
            0, 1, 1
        };
        sampleFlags = new int[] {
            0, 1, 1
        };
        paddedX = new boolean[] {
            false, false, false
        };
        paddedY = new boolean[] {
            false, false, false
        };
        minValue = 0;
        maxValue = 63;
        gainValue = 0;
        biasValue = 0;
        planes = new Object[planeCount];
        rowBits = new int[planeCount];
        colBits = new int[planeCount];
        planeStrides = new int[planeCount];
        planeRows = new int[planeCount];
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
        host = "app.example"; 
        convert(listener);
    }

    private void convert(IndexListener listener)
    {
        int rgb[] = new int[width * height];
        maxHorizontal = 1;
        maxVertical = 1;
        for (int i = 0; i < planeCount; i++)
        {
            maxHorizontal = Math.max(maxHorizontal, horizontalSampling[i]);
            maxVertical = Math.max(maxVertical, verticalSampling[i]);
        }

        for (int i = 0; i < planeCount; i++)
        {
            // Rounds width up to a multiple of 8: width 100 gives 104, stride 13 and paddedX true,
            // while width 64 gives 64, stride 8 and no padding. Height is handled the same way for
            // colBits and planeRows.
            rowBits[i] = width % 8 == 0 ? width : (width / 8 + 1) * 8;
            rowBits[i] = rowBits[i] / maxHorizontal * horizontalSampling[i];
            if (rowBits[i] != (width / maxHorizontal) * horizontalSampling[i])
                paddedX[i] = true;
            planeStrides[i] = rowBits[i] / 8;
            colBits[i] = height % 8 != 0 ? (height / 8 + 1) * 8 : height;
            colBits[i] = colBits[i] / maxVertical * verticalSampling[i];
            if (colBits[i] != (height / maxVertical) * verticalSampling[i])
                paddedY[i] = true;
            planeRows[i] = colBits[i] / 8;
        }

        // If getRGB throws, rgb stays zero-filled and every pixel converts to luma 0 and chroma
        // 128.
        try
        {
            image.getRGB(rgb, 0, width, 0, 0, width, height);
        }
        catch(Exception e)
        {}
        // Progress starts at 5 and each row then reports 5 + y*55/height, so it climbs toward 60
        // without reaching it; e.g. height 100 ends at 59.
        if (listener != null)
            listener.onIndexChanged(5);
        // The arrays take their padded size from plane 0; cells past the image width or height are
        // never written and stay 0.
        int frame[][] = new int[colBits[0]][rowBits[0]];
        int cb[][] = new int[colBits[0]][rowBits[0]];
        int cr[][] = new int[colBits[0]][rowBits[0]];
        // k walks rgb in row-major order, matching the scanlength of width passed to getRGB.
        for (int y = 0,k=0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                int r = FixedPoint.fromInt((rgb[k] >> 16) & 0xff);
                int g = FixedPoint.fromInt((rgb[k] >> 8) & 0xff);
                int b = FixedPoint.fromInt(rgb[k++] & 0xff);
                frame[y][x] = FixedPoint.add(FixedPoint.add(FixedPoint.mul(FixedPoint.parseFixed("0.299"), r), FixedPoint.mul(FixedPoint.parseFixed("0.587"), g)), FixedPoint.mul(FixedPoint.parseFixed("0.114"), b));
                cb[y][x] = FixedPoint.add(FixedPoint.fromInt(128), FixedPoint.subtract(FixedPoint.subtract(FixedPoint.mul(FixedPoint.parseFixed("0.5"), b), FixedPoint.mul(FixedPoint.parseFixed("0.16874"), r)), FixedPoint.mul(FixedPoint.parseFixed("0.33126"), g)));
                cr[y][x] = FixedPoint.add(FixedPoint.fromInt(128), FixedPoint.subtract(FixedPoint.subtract(FixedPoint.mul(FixedPoint.parseFixed("0.5"), r), FixedPoint.mul(FixedPoint.parseFixed("0.41869"), g)), FixedPoint.mul(FixedPoint.parseFixed("0.08131"), b)));
            }

            if (listener != null)
                listener.onIndexChanged(5 + (y * 55) / height);
        }

        // Planes are stored as int[][] in Object slots, so code reading them must cast them back.
        planes[0] = frame;
        planes[1] = cb;
        planes[2] = cr;
    }

    public int width;
    public int height;
    public int bitDepth = 8;
    String host;
    public int planeCount;
    public Object planes[];
    public int planeOrder[];
    public int horizontalSampling[];
    public int verticalSampling[];
    public int xOffsets[];
    public int yOffsets[];
    public int sampleFlags[];
    private Image image;
    private int rowBits[];
    private int colBits[];
    private boolean paddedX[];
    private boolean paddedY[];
    private int maxHorizontal;
    private int maxVertical;
    public int minValue;
    public int maxValue;
    public int gainValue;
    public int biasValue;
    public int planeStrides[];
    public int planeRows[];


}
