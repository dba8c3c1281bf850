package mx.com.telvinix.mposintegration.beans;

import java.util.List;

/**
 * One tag-length-value element parsed by TlvUtils, as hex strings. A constructed tag
 * (isNested) also holds its parsed children in tlvList. Elements sort by tag.
 */
public class BeanTLV implements Comparable<BeanTLV> {

    public String tag;
    public String length;
    public String value;
    public boolean isNested;
    public List<BeanTLV> tlvList;

    @Override
    public int compareTo(BeanTLV other) {
        return tag.compareTo(other.tag);
    }
}
