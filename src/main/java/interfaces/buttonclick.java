package interfaces;

public interface buttonclick {
    void btnClick(int onClick , String datafile);
}
