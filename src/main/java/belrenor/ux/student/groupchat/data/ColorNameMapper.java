/*
 * Converts in both directions between a fixed set of English colour names and opaque ARGB int
 * values whose alpha byte is FF. colorFromName walks a series of string comparisons, and
 * colorToName switches over the same eighteen name/value pairs, so any listed name survives a
 * round trip. Unknown input gives 0 from colorFromName and null from colorToName.
 */
package belrenor.ux.student.groupchat.data;

/**
 * 在颜色名称与ARGB颜色值之间相互转换
 */
public final class ColorNameMapper
{
    /**
     * 所有支持的颜色类型均在该位置作出定义
     * @param Color
     * @return
     */
    private static int colorFromName(String Color)
    {
        // The result stays 0 for any name that is not listed, including a different
        // capitalisation, since equals is case sensitive. A null name throws NullPointerException.
        int color = 0;
        
        if(Color.equals("White"))
        {
            color = 0xFFFFFFFF;
        }else if(Color.equals("Black"))
        {
            color = 0xFF000000;
        }else if(Color.equals("Red"))
        {
            color = 0xFFFF0000;
        }
        
        // Each group of comparisons starts a fresh if chain. Because every name tested is
        // distinct, at most one branch across all groups can match.
        if(Color.equals("Green"))
        {
            color = 0xFF00FF00;
        }else if(Color.equals("Yellow"))
        {
            color = 0xFFFFFF00;
        }else if(Color.equals("Pink"))
        {
            color = 0xFFFFC0CB;
        }
        
        if(Color.equals("Gold"))
        {
            color = 0xFFFFD700;
        }else if(Color.equals("Purple"))
        {
            color = 0xFF800080;
        }else if(Color.equals("Sky blue"))
        {
            color = 0xFF87CEEB;
        }
        
        if(Color.equals("Spring green"))
        {
            color = 0xFF00FF7F;
        }else if(Color.equals("Violet"))
        {
            color = 0xFFEE82EE;
        }else if(Color.equals("Blue"))
        {
            color = 0xFF0000FF;
        }
        
        if(Color.equals("Emerald"))
        {
            color = 0xFF40E0D0;
        }else if(Color.equals("Magenta"))
        {
            color = 0xFFFF00FF;
        }else if(Color.equals("Cyan"))
        {
            color = 0xFF00FFFF;
        }
        
        if(Color.equals("Dk gray"))
        {
            color = 0xFF444444;
        }else if(Color.equals("Gray"))
        {
            color = 0xFF888888;
        }else if(Color.equals("Lt gray"))
        {
            color = 0xFFCCCCCC;
        }
        
        return color;
    }
    
    /**
     * 所有支持的颜色类型均在该位置作出定义
     * @param Color
     * @return
     */
    private static String colorToName(int Color)
    {
        // Null is returned for any value that no case lists.
        String color = null;
        
        
        // Each case is the exact inverse of one name in colorFromName. A value that differs only
        // in its alpha byte, such as 0x00FFFFFF, matches no case.
        switch(Color)
        {
        case 0xFF444444:
            color = "Dk gray";
            break;
                
        case 0xFF888888:
            color = "Gray";
            break;
            
        case 0xFFCCCCCC:
            color = "Lt gray";
            break;
            
        case 0xFFFFFFFF:
            color = "White";
            break;
                
        case 0xFF000000:
            color = "Black";
            break;
            
        case 0xFFFF0000:
            color = "Red";
            break;
           
        case 0xFF00FF00:
            color = "Green";
            break;
                
        case 0xFFFFFF00:
            color = "Yellow";
            break;
                
        case 0xFFFFC0CB:
            color = "Pink";
            break;
                
        case 0xFFFFD700:
            color = "Gold";
            break;
                
        case 0xFF800080:
            color = "Purple";
            break;
                
        case 0xFF87CEEB:
            color = "Sky blue";
            break;
                
        case 0xFF00FF7F:
            color = "Spring green";
            break;
                
        case 0xFFEE82EE:
            color = "Violet";
            break;
                
        case 0xFF0000FF:
            color = "Blue";
            break;
                
        case 0xFF40E0D0:
            color = "Emerald";
            break;
            
        case 0xFFFF00FF:
            color = "Magenta";
            break;
            
        case 0xFF00FFFF:
            color = "Cyan";
            break;
        }
        
        return color;
    }
}
