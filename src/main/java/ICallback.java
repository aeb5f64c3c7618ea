// callback of Tester: asks the user when the server response does not match the digest
public interface ICallback {
    boolean test();
}
